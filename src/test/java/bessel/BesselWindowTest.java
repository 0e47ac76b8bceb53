/*
 * Opens the application window through Bessel.main, then finds its parts by walking the component
 * tree of the showing frame titled "Output". Each test types into the first two text fields,
 * presses buttons by their label, and checks the image left in the static Bessel.outputImage and
 * the index list in Bessel.indices. Because those statics belong to the Bessel class, they are
 * reset before each main call, and every window is disposed after each test so the next search
 * finds only the new frame. Saving needs a helper thread that answers the file chooser.
 */
package bessel;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the window that main opens, as a user would: fields are typed into and buttons pressed.
class BesselWindowTest {
	
	List<Component> parts = new ArrayList<>();
	List<JTextField> fields = new ArrayList<>();
	
	@BeforeEach
	void open() {
		// Reset shared static state so results from an earlier test cannot leak into this test's
		// checks.
		Bessel.outputImage = null;
		Bessel.canprint = false;
		Bessel.canaddlayer = false;
		Bessel.indices = "";
		Bessel.main(new String[0]);
		for(Frame f : Frame.getFrames()) {
			if(f.isShowing() && f.getTitle().equals("Output")) {
				// The cast is needed because getContentPane belongs to JFrame; the list fills in
				// depth-first component order.
				collect(((JFrame) f).getContentPane(), parts);
			}
		}
		for(Component c : parts) {
			// Text fields keep that order, which press relies on for u in the first field and v in
			// the second.
			if(c instanceof JTextField) {fields.add((JTextField) c);}
		}
	}
	
	@AfterEach
	void close() {
		for(Window w : Window.getWindows()) {w.dispose();}
	}
	
	/**
	 * Recursive pre-order walk; every child is added before its own children.
	 */
	static void collect(Container c, List<Component> out) {
		for(Component child : c.getComponents()) {
			out.add(child);
			if(child instanceof Container) {collect((Container) child, out);}
		}
	}
	
	AbstractButton button(String text) {
		for(Component c : parts) {
			if(c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {return (AbstractButton) c;}
		}
		// Null makes a missing label fail the assertNotNull checks in the start test, or throw a
		// NullPointerException in press.
		return null;
	}
	
	// Types u and v and presses the named button.
	void press(String text, String u, String v) {
		fields.get(0).setText(u);
		fields.get(1).setText(v);
		button(text).doClick();
	}
	
	static int gray(BufferedImage image, int x, int y) {
		// Keeps the low eight bits of the packed ARGB value, the blue channel, which is the gray
		// level for gray pixels.
		return image.getRGB(x, y)&0xFF;
	}
	
	static int rowMax(BufferedImage image, int y) {
		int max = 0;
		for(int x=0; x<image.getWidth(); x++) {max = Math.max(max, gray(image, x, y));}
		return max;
	}
	
	@Test
	void startOpensTheWindowWithItsControls() {
		assertEquals(5, fields.size());
		assertNotNull(button("New Image"));
		assertNotNull(button("New Layer"));
		assertNotNull(button("Save"));
		assertTrue(parts.stream().anyMatch(c -> c instanceof JCheckBox));
	}
	
	@Test
	void newImageDrawsThreePixelBandsOverNoise() {
		press("New Image", "1", "1");
		BufferedImage image = Bessel.outputImage;
		assertEquals("[1,1]", Bessel.indices);
		for(int row : new int[] {75, 187, 300, 412, 525}) {
			// Each band is three pixels thick: rows row-1 to row+1 reach full white, while two
			// rows out the brightest pixel stays below 200.
			for(int y=row-1; y<=row+1; y++) {assertEquals(255, rowMax(image, y), "row " + y);}
			assertTrue(rowMax(image, row-2) < 200);
			assertTrue(rowMax(image, row+2) < 200);
		}
		int min = 255;
		int max = 0;
		for(int x=0; x<600; x++) {
			min = Math.min(min, gray(image, x, 130));
			max = Math.max(max, gray(image, x, 130));
		}
		// Row 130 lies between bands, so it shows only the noise background, which must stay
		// within 140..185 and not be flat.
		assertTrue(min >= 140 && max <= 185 && max > min, min + ".." + max);
		
		// A line row at the image's edge, or undefined as for u = -v, is left out.
		assertDoesNotThrow(() -> press("New Image", "5", "-3"));
		assertDoesNotThrow(() -> press("New Image", "1", "-1"));
	}
	
	@Test
	void newLayerAddsBandsAtNewRows() {
		press("New Image", "1", "1");
		BufferedImage first = Bessel.outputImage;
		// Row 324 has no band for [1,1] but gains one once [2,1] is layered, while the earlier
		// band at row 75 survives.
		assertTrue(rowMax(first, 324) < 200);
		press("New Layer", "2", "1");
		// The layer yields a new image object rather than drawing into the first one.
		assertNotSame(first, Bessel.outputImage);
		assertEquals(255, rowMax(Bessel.outputImage, 324));
		assertEquals(255, rowMax(Bessel.outputImage, 75));
		assertEquals("[1,1],[2,1]", Bessel.indices);
	}
	
	// Answers the modal Save chooser from another thread with the given folder.
	void save(File folder) throws Exception {
		Thread answer = new Thread(() -> {
			while(true) {
				for(Window w : Window.getWindows()) {
					if(w instanceof JDialog && w.isShowing()) {
						List<Component> dialogParts = new ArrayList<>();
						collect((JDialog) w, dialogParts);
						for(Component c : dialogParts) {
							if(c instanceof JFileChooser) {
								JFileChooser chooser = (JFileChooser) c;
								// Selection and approval run on the Swing event thread; returning
								// ends the poll after the first chooser is found.
								SwingUtilities.invokeLater(() -> {
									chooser.setSelectedFile(folder);
									chooser.approveSelection();
								});
								return;
							}
						}
					}
				}
				try {Thread.sleep(50);} catch (InterruptedException e) {return;}
			}
		});
		answer.start();
		button("Save").doClick();
		// Waits at most ten seconds so a chooser that never shows cannot hang the test.
		answer.join(10000);
	}
	
	@Test
	void saveWritesTheShownImageAndItsInverse(@TempDir File plain, @TempDir File inverted) throws Exception {
		press("New Image", "1", "1");
		press("New Layer", "2", "1");
		BufferedImage shown = Bessel.outputImage;
		
		save(plain);
		// The saved name carries the index list, here "[1,1],[2,1]".
		BufferedImage written = ImageIO.read(new File(plain, "DiffractionImage([1,1],[2,1]).png"));
		assertEquals(600, written.getWidth());
		assertEquals(600, written.getHeight());
		for(int x=0; x<600; x++) {
			for(int y=0; y<600; y++) {assertEquals(gray(shown, x, y), gray(written, x, y));}
		}
		
		((JCheckBox) parts.stream().filter(c -> c instanceof JCheckBox).findFirst().get()).setSelected(true);
		save(inverted);
		written = ImageIO.read(new File(inverted, "DiffractionImage([1,1],[2,1]).png"));
		int line = 255;
		int background = 255;
		for(int x=0; x<600; x++) {
			line = Math.min(line, gray(written, x, 75));
			background = Math.min(background, gray(written, x, 130));
		}
		// With the check box set, the band turns darker than the background by more than 50
		// levels.
		assertTrue(line < background - 50, line + " " + background);
	}
	
	@Test
	void refusedInputChangesNothing() {
		// An empty v is refused, so no image exists and New Layer must then do nothing.
		press("New Image", "1", "");
		assertDoesNotThrow(() -> press("New Layer", "1", "1"));
		assertNull(Bessel.outputImage);
		
		press("New Image", "1", "1");
		// Neither an all-zero pair nor a half-empty New Image changes the stored indices.
		press("New Layer", "0", "0");
		press("New Image", "3", "");
		assertEquals("[1,1]", Bessel.indices);
	}
}
