package bessel;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

// The public static calls, against known values of the Bessel functions J_n.
class BesselMathTest {
	
	static final double EPS = 1e-6;
	
	@Test
	void besselFunctionsMatchKnownValues() {
		assertEquals(0.7651976866, Bessel.j0(1), EPS);
		assertEquals(-0.2459357645, Bessel.j0(10), EPS); // asymptotic branch
		assertEquals(0.4400505857, Bessel.j1(1), EPS);
		assertEquals(-0.0434727462, Bessel.j1(-10), EPS);
		
		assertEquals(0.0465651163, Bessel.J(2, 5), EPS); // upward recurrence
		assertEquals(2.630615124e-10, Bessel.J(10, 1), 1e-15); // downward, renormalised
		assertEquals(-0.4301714738, Bessel.J(3, -4), EPS);
		assertEquals(-0.4301714738, Bessel.J(-3, 4), EPS); // J_(-n) = (-1)^n J_n
		assertEquals(0.0465651163, Bessel.J(-2, 5), EPS);
		assertEquals(0.0339957198, Bessel.J(4, -2), EPS);
		
		assertEquals(0.1149034849, Bessel.Jn(2, 1, 600, 5, 1), EPS);
		assertEquals(0.1289432495, Bessel.Jn(3, 2, 600, 5, 1), EPS);
	}
	
	// Lines are divided by 1+x^2 for x = (column-X/2)/X, and a line outside the image is left out.
	@Test
	void besselLinesFallOffAndStayInsideTheImage() {
		double r = 241/600.0;
		double j = Bessel.j0(7*Math.PI/4*Math.sqrt(3)*r); // c = 7/8 of 2*PI, |(1,1)| = sqrt(3)
		assertEquals(Math.round(127*j*j/Math.pow(1+r*r, 2)), Bessel.generateBessel(600, 600, 1, 1, 1, 1, 2*Math.PI, 0, 100, 1)[541][525]);
		assertTrue(Bessel.generateBesselOLD(600, 600, 1, 1, 2*Math.PI)[500][300] > 0);
		assertDoesNotThrow(() -> Bessel.generateBesselOLD(600, 600, 5, -3, 2*Math.PI));
	}
	
	@Test
	void testImagesMarkWhatTheyDescribe() {
		int[][] noise = Bessel.generateNoise(50, 40, 20, 50);
		int min = 99;
		int max = 0;
		for(int[] column : noise) {
			for(int value : column) {
				min = Math.min(min, value);
				max = Math.max(max, value);
			}
		}
		assertEquals(20, min);
		assertEquals(49, max);
		
		int[][] pattern = Bessel.generateData(400, 400, 1, 1, 1);
		assertEquals(0, pattern[0][0]);
		assertEquals(254, pattern[157][0]); // sin^2(pi/2) at x = 157
		assertEquals(0, pattern[157][157]); // cos^2(pi/2) at y = 157
		assertEquals(3, Bessel.generateData(300, 2, 0, 0, 2)[258][1]); // x%255
		
		// (u, v) = (1, 0): orders 1, 1, 1, 0, 0, 0, 1, 1, 1, so J1^2 and J0^2 are drawn.
		int[][] curves = Bessel.generateTestBessel(100, 100, 1, 0, 2*Math.PI);
		assertEquals(127, curves[50][0]); // J0(0)^2 = 1 at the top
		assertEquals(127, curves[50][50]); // J1(0)^2 = 0 on the middle row
		double j0 = Bessel.j0(2*Math.PI*0.3);
		assertEquals(127, curves[80][(int) Math.round(50-50*j0*j0)]);
		
		BufferedImage image = Bessel.generateImage(2, 1, new int[][] {{-128}, {127}});
		assertEquals(0, image.getRGB(0, 0)&0xFF);
		assertEquals(255, image.getRGB(1, 0)&0xFF);
	}
}
