package bessel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class Bessel {
	
	static int resX = 600;
	static int resY = 600;
	
	static int OldU;
	static int OldV;
	
	static String indices = "";
	
	static BufferedImage outputImage;
	static Graphics graphics;
	static Color color;
	
	static boolean canprint = false;
	static boolean canaddlayer = false;
	
	JFileChooser Choose;
	
	
	
	public static void main(String[] args) {	
		
		
		FrameWork(resX, resY, graphics);
		
	}
	
	//Generates noise image
	public static int[][] generateNoise(int X, int Y, int Min, int Max) {
		// Values fall in Min..Max-1, for example 20..49 for the white noise layer. Max must be
		// greater than Min.
		int[][] NoiseArray = new int[X][Y];
		Random randNoise = new Random();
		for(int y=0; y<Y; y++) {
			for(int x=0; x<X; x++) {
				NoiseArray[x][y] = randNoise.nextInt(Max-Min)+Min;
			}
		}
		return NoiseArray;
	}
	//Generates a test pattern image
	public static int[][] generateData(int X, int Y, double m, double n, int c) {
		int[][] outputData = new int[X][Y];
		
		if(c==1) {
			for(int x=0; x<X; x++) {
				for(int y=0; y<Y; y++) {
					// sin^2 times cos^2 stays in [0, 1], so values run from 0 to 255.
					outputData[x][y] = (int)(255*(Math.sin(n*x/100)*Math.sin(n*x/100)*(Math.cos(m*y/100)*Math.cos(m*y/100))));
				}
			}
		}
		if(c==2) {
			for(int x=0; x<X; x++) {
				for(int y=0; y<Y; y++) {
					outputData[x][y] = x%255;
				}
			}
		}


		return outputData;
	}	
	
	
	
	//Generates the bessel line image using the series expansion Jn
	public static int[][] generateBesselOLD(int X, int Y, int u, int v, double c) {
		double[] outputZ = new double[9]; //The outputZ is the list of values on the Z-axis for the center of each graph, letting us vertically offset the center of each graph
		int[] outputHeight = new int[9]; //The outputHeight is the value of outputZ scaled to a reasonable size
		int[] s = new int[9];
		
		//names order of functions
		s[0] = u-v;
		s[1] = u+v;
		s[2] = u;
		s[3] = v;
		s[4] = 0;
		s[5] = v;
		s[6] = u;
		s[7] = u+v;
		s[8] = u-v;
		
		
		int thickness = Y/100;
		if(thickness<1) {thickness = 1;}
		
		//calculates positions of lines on Z axis.  Relative magnitude is listed.
		outputZ[0] = -3*(u+v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[1] = -(u-v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[2] = -(u+2*v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[3] = -(2*u+v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[4] = 0;
		outputZ[5] = (2*u+v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[6] = (u+2*v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[7] = (u-v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[8] = 3*(u+v)/Math.sqrt(3*(u*u + v*v + u*v));
		
		
		for(int i = 0; i<outputHeight.length; i++) {
			outputHeight[i] = (int)(Y/2 + (Y*3/8)*outputZ[i]/outputZ[0]);
		}
		
		//Generates bessel functions
		
		double[][] outputBessel = new double[X][Y];
		double maxoutput = 1;
		
		double sqrt = Math.pow(u*u+v*v+u*v, 0.5);
		
		//Creates bessel function outputBessel.  R is the radius.  S is the thickness.
		for(int b=0; b<9; b++) {
			if(outputHeight[b]<thickness/2 || outputHeight[b]>Y-thickness+thickness/2) {continue;} // Skips a line that is not within the image
			for(int y=0; y<thickness; y++) {
				for(int x=0; x<X; x++) {
					double S = 1;
					
					if(y!=thickness/2) {
						int d = Math.abs(y-thickness/2);
						S = Math.cos(0.7853975*d/thickness)/d; 
					}
					
					double  R = (x-X/2)/(double)X;
					
					
					outputBessel[x][y+outputHeight[b]-thickness/2] = S*Math.pow(R*c*sqrt/(2*Math.PI), 2)*Math.pow(Jn(s[b], c*R*sqrt, X, 5, c), 2);
					if(outputBessel[x][y+outputHeight[b]-thickness/2]>maxoutput) {
					}
				}
			}
			//normalizes the line by maxoutput
			for(int y=0; y<thickness; y++) {
				for(int x=0; x<X; x++) {
					outputBessel[x][y+outputHeight[b]-thickness/2] = outputBessel[x][y+outputHeight[b]-thickness/2]/maxoutput;
				}
			}
		}
		
		int[][] output = new int[X][Y];
		System.out.println(output[0][0]);
		System.out.println("Maxoutput: " + maxoutput);
		for(int x=0; x<X; x++) {
			for(int y=0; y<Y; y++) {
				output[x][y] = (int)(127*outputBessel[x][y]);
			}
		}
		
		return output;
	}
	/**
	 * Builds nine mirrored Bessel lines, one row band per order in s. Intensities are scaled
	 * against the reference indices (U, V). The result holds values from 0 up to about 127, for
	 * adding onto a signed image array.
	 */
	public static int[][] generateBessel(int X, int Y, int u, int v, int U, int V, double c, double CMIN, double CMAX, double C) {
		
		//The Z positions are stored in outputZ, and the corresponding order of each bessel function is in the s array
		double[] outputZ = new double[9]; //The outputZ is the list of values on the Z-axis for the center of each graph, letting us vertically offset the center of each graph
		int[] outputHeight = new int[9]; //The outputHeight is the value of outputZ scaled to a reasonable size
		int[] s = new int[9];
		
		//names order of functions
		s[0] = Math.abs(u-v);
		s[1] = u+v;
		s[2] = u;
		s[3] = v;
		s[4] = 0;
		s[5] = v;
		s[6] = u;
		s[7] = u+v;
		s[8] = Math.abs(u-v);
		
		// With the caller's c = 2*PI this becomes 7*PI/4, about 5.50.
		c=7*c/8;
		
		//c is just used for scaling these graphs
		double uvC = Math.pow(u*u+v*v+u*v, 0.5); //magnitude of (u,v)
		double MaxuvC = Math.pow(U*U+V*V+U*V, 0.5); //magnitude of the reference (U,V)
		System.out.println(uvC + " " + MaxuvC + " " + U + " " + V);
		
		
		// For Y = 600 this gives 3 rows per line. Any Y below 200 still gets one row.
		int thickness = Y/200; //line thickness in pixels
		if(thickness<1) {thickness = 1;}
		
		//Calculates positions of lines on the Z-axis for the center of each graph.
		
		outputZ[0] = -3*(u+v)/Math.sqrt(3*(u*u + v*v + u*v));
		// The reference row position is taken from (U, V) rather than (u, v), so later layers line
		// up against the first image's scale.
		double MaxoutputZ0 = -3*(U+V)/(Math.sqrt(3)*MaxuvC);
		
		outputZ[1] = -(u-v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[2] = -(u+2*v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[3] = -(2*u+v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[4] = 0;
		outputZ[5] = (2*u+v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[6] = (u+2*v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[7] = (u-v)/Math.sqrt(3*(u*u + v*v + u*v));
		outputZ[8] = 3*(u+v)/Math.sqrt(3*(u*u + v*v + u*v));
		
		//Sets the height of the output as based on the positions of the Z values
		
		for(int i = 0; i<outputHeight.length; i++) {
			// Negative Z maps to larger y, so it appears lower in the image. For Y = 600 and u = v
			// = U = V = 1, Y*3/8 = 225 and MaxoutputZ0 = -2. This gives rows 525 for outputZ[0],
			// 412 for outputZ[2], 300 for the centre and 75 for outputZ[8].
			outputHeight[i] = (int)(Y/2 + (Y*3/8)*outputZ[i]/MaxoutputZ0);
			System.out.println(outputHeight[i]);
		}
		//Generates bessel functions
		
		int[][] outputBessel = new int[X][Y];
		
		
		//Creates bessel function outputBessel.  S is the falloff across the line thickness.
		for(int b=0; b<9; b++) {
			if(outputHeight[b]>=thickness/2 && outputHeight[b]<=Y-thickness+thickness/2) { // Checks that every row of the line is within the image
				
				for(int y=0; y<thickness; y++) {
					// Only the right half is computed. Each value is copied to column X-x, and the
					// centre column maps onto itself.
					for(int x=X/2; x<X; x++) {
						double S = 1;
						
						if(y!=thickness/2) { //falloff away from the line center
							int d = Math.abs(y-thickness/2);
							// For thickness 3, the centre row gets S = 1 and the two outer rows
							// get cos(0.7853975/3), about 0.966.
							S = Math.cos(0.7853975*d/thickness)/d; 
						}
						
						
						double outputValue = 0;
						
						//Bessel function of the order s[b] of uvC depending on the magnitude of s[b]
						//Function is divided by 1+x^2
						if(s[b] == 0) {
							outputValue =  j0(Math.abs(c*uvC*(x-X/2)/X));
						} else if(Math.abs(s[b]) == 1) {
							outputValue = j1(Math.abs(c*uvC*(x-X/2)/X));
						} else {
							outputValue = J(s[b], Math.abs(c*uvC*(x-X/2)/X));
						}
						
						
						outputValue=outputValue/(1+Math.pow(((x-X/2)/(double)X), 2));
						
						double outputValue2 = C*Math.pow(outputValue, 2);
						
						
						// The CMIN test runs second, so it wins when the two contrast limits
						// overlap.
						if(outputValue2>=CMAX) {outputValue2=1;}
						if(outputValue2<=CMIN) {outputValue2=0;}
						
						// A layer whose (u, v) magnitude is smaller than the reference (U, V) is
						// drawn proportionally dimmer. At equal magnitude the peak is 127.
						int Intensity = (int) Math.round(127*S*uvC/MaxuvC*outputValue2);
						
						//Places value in corresponding location on output array, mirrored about the center
						outputBessel[x][y+outputHeight[b]-thickness/2] = Intensity;
						outputBessel[X-x][y+outputHeight[b]-thickness/2] = Intensity;
					}
				}
			}
		}
		
		return outputBessel;
	}

	
	
	public static int[][] generateTestBessel(int X, int Y, int u, int v, double c) {
		int[] s = new int[9];
		
		s[0] = u-v;
		s[1] = u+v;
		s[2] = u;
		s[3] = v;
		s[4] = 0;
		s[5] = v;
		s[6] = u;
		s[7] = u+v;
		s[8] = u-v;
		
		int[][] testbesselOutput = new int[X][Y];
		
		double uvC = Math.pow(u*u+v*v+u*v, 0.5);
		
		//Plots the squared bessel function of each order as a curve
		for(int b=0; b<9; b++) {
			for(int x=0; x<X; x++) {
				double y = 0;
				if(s[b]==0) {
					y = j0(c*uvC*(x-X/2)/X);
				} else if(Math.abs(s[b])==1) {
					y = j1(c*uvC*(x-X/2)/X);
				} else {
					y = J(s[b], Math.abs(c*uvC*(x-X/2)/X));
				}

				y *= y;
				
				//Scales value of bessel function to Y
				int ycoord = (int)Math.round(-y*Y/2+Y/2);
				//Places value in corresponding location on output array
				testbesselOutput[x][ycoord] = 127;
			}
		}
		
		
		return testbesselOutput;
	}
	
	/**
	 * Truncated power series of J_order, summing terms m = 0..M.
	 */
	public static double Jn(int order, double R, int X, int M, double c) {
		double output = 0;
		for(int m=0; m<=M; m++) {
			output+=(Math.pow(R/2, 2*m+order))*Math.pow(-1, m)/(Factorial(m)*Factorial(m+order));
		}
		return output;
	}
	//gets the factorial
	public static int Factorial(int n) {
		int output = 1;
		for(int i=n; i>0; i--) {
			output = output*i;
		}
		return output;
	}
	
	
	//bessel functions of order 0 and 1: rational approximation below 8, asymptotic form above
	
	public static double j0(double value) throws ArithmeticException {	
		double ax;
		if ((ax = Math.abs(value)) < 8.0) {
			double y = value*value;
			double ans1 = 5.7568490574E10 + y*(-1.3362590354E10
					+ y*(6.516196407E08 + y*(-1.121442418E07 + y*(77392.33017 + y*-184.9052456))));
			double ans2 = 5.7568490411E10 + y*(1.029532985E09
					+ y*(9.494680718E06 + y*(59272.64853 + y*(267.8532712 + y*1.0))));
			return ans1/ans2;
		}
		double z = 8.0/ax;
		double y = z*z;
		double xx = ax - 0.785398164;
		double ans1 = 1.0 + y
				*(-0.001098628627 + y*(2.734510407e-05 + y*(-2.073370639e-06 + y*2.093887211e-07)));
		double ans2 = -0.01562499995 + y
				*(0.0001430488765 + y*(-6.911147651e-06 + y*(7.621095161e-07 - y*9.34935152e-08)));
		return Math.sqrt(0.636619772/ax)*(Math.cos(xx)*ans1 - z*Math.sin(xx)*ans2);
	}

	public static double j1(double value) throws ArithmeticException {
		double ax;
		if ((ax = Math.abs(value)) < 8.0) {
			double y = value*value;
			double ans1 = value*(7.2362614232E10 + y*(-7.895059235E09
					+ y*(2.423968531E08 + y*(-2.972611439E06 + y*(15704.4826 + y*-30.16036606)))));
			double ans2 = 1.44725228442E11 + y*(2.300535178E09
					+ y*(1.858330474E07 + y*(99447.43394 + y*(376.9991397 + y*1.0))));
			return ans1/ans2;
		}
		double z = 8.0/ax;
		double xx = ax - 2.356194491;
		double y = z*z;
		double ans1 = 1.0 + y
				*(0.00183105 + y*(-3.516396496e-05 + y*(2.457520174e-06 + y*-2.40337019e-07)));
		double ans2 = 0.04687499995 + y
				*(-0.0002002690873 + y*(8.449199096e-06 + y*(-8.8228987e-07 + y*1.05787412e-07)));
		double ans = Math.sqrt(0.636619772/ax)*(Math.cos(xx)*ans1 - z*Math.sin(xx)*ans2);
		// The asymptotic branch works on |x|, so the odd symmetry J1(-x) = -J1(x) is restored
		// here. The polynomial branch already carries the factor of value.
		if (value < 0.0) {
			ans = -ans;
		}
		return ans;
	}

	//bessel function of integer order
	
	public static double J(int order, double x) throws ArithmeticException {
	
		// Integer-order Bessel J_n. Upward recurrence J_(k+1) = (2k/x)J_k - J_(k-1) is used only
		// when |x| > order; below that, a downward recurrence from a high start is normalised
		// afterwards.
		int iterstart = 40;
		double bigno = 1e10;
		double smallno = 1e-10;
		double output;
	
		// J_(-n)(x) = (-1)^n J_n(x).
		if (order < 0) return (order%2 == 0) ? J(-order, x) : -J(-order, x);
		if (order == 0) return j0(x);
		if (order == 1) return j1(x);
	
		double absx = Math.abs(x);
		// J_n(0) is 0 for every order n >= 1, and orders 0 and 1 have already returned above.
		if (absx==0) {return 0;}
		
		if (absx > order) {
		    //upward recurrence
		    double tox = 2.0/absx;
		    double bjm = j0(absx);
		    double bj = j1(absx);
	
		    for (int i = 1; i < order; i++) {
		        double bjp = i*tox*bj-bjm;    
		        bjm=bj; bj=bjp;
		    }
	
		    output=bj;
		} else {
		    //downward recurrence with renormalization
		    double tox = 2.0/absx;
	
		    // The downward start is always even and well above order. For order 3: sqrt(40*3) =
		    // 10, (3+10)/2 = 6, so m = 12.
		    int m = 2*((order + (int) Math.sqrt(iterstart*order))/2);
	    
		    boolean jsum = false;
		    double sum = 0.0;
		    double bjp = 0.0;
		    double bj = 1.0;
		    output = 0.0;
	
		    for (int j=m; j>0; j--) {
		        double bjm = j*tox*bj-bjp;
		        bjp = bj; bj=bjm;
	    	
		        // Rescaling bj, bjp, output and sum together keeps their ratios, so the final
		        // output/sum is unchanged while overflow is avoided.
		        if (Math.abs(bj)>bigno) {
		            bj *= smallno;
		            bjp *= smallno;
		            output *= smallno;
		            sum *= smallno;
		        }
	    	
		        // Only even-indexed values are added to sum, because jsum flips every step.
		        if (jsum) sum += bj;
		        jsum = !jsum;
		        if (j==order) output = bjp;
		    }
	    
		    // Uses the identity J0 + 2(J2 + J4 + ...) = 1. The loop ends with bj holding the
		    // unscaled J0, so this gives the common scale factor.
		    sum=2.0*sum-bj;
	    
		    output /= sum;
		}
		
		// J_n(-x) = (-1)^n J_n(x). Results for odd positive orders are negated for negative x.
		return (x < 0.0 && order%2.0 == 1) ? -output : output;
	}


	//generates an image
	
	public static BufferedImage generateImage(int X, int Y, int[][] Data) {
		BufferedImage outputImage = new BufferedImage(X, Y, BufferedImage.TYPE_BYTE_GRAY);
		
		for(int x=0; x<X; x++) {
			for(int y=0; y<Y; y++) {
				outputImage.setRGB(x, y, new Color(Data[x][y]+128, Data[x][y]+128, Data[x][y]+128).getRGB() );
				
			}
		}
		return outputImage;
	}
	
	//adds things to a frame
	
	public static void FrameWork(int X, int Y, Graphics g) {
		
		try{
			// If this look and feel cannot be loaded, the default one stays in use.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e1) {}
		
		JFrame window = new JFrame("Output");
		window.setResizable(true);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setMinimumSize(new Dimension(X, Y+150));
		JPanel imgPanel = new JPanel();
		imgPanel.setSize(X, Y);
		
			//buttons and toggles
		JTextField textfieldU = new JTextField(8);
		textfieldU.setMaximumSize(new Dimension(80, 60));
		textfieldU.setAlignmentX(Component.LEFT_ALIGNMENT); // Left alignment
		
		JTextField textfieldV = new JTextField(8);
		textfieldV.setMaximumSize(new Dimension(80, 60));
		textfieldV.setAlignmentX(Component.LEFT_ALIGNMENT); // Left alignment
		
		JTextField textfieldCMIN = new JTextField("0", 5);
		textfieldCMIN.setMaximumSize(new Dimension(80, 60));
		textfieldCMIN.setAlignmentX(Component.LEFT_ALIGNMENT); // Left alignment
		
		JTextField textfieldCMAX = new JTextField("1", 5);
		textfieldCMAX.setMaximumSize(new Dimension(80, 60));
		textfieldCMAX.setAlignmentX(Component.LEFT_ALIGNMENT); // Left alignment
		
		JTextField textfieldC = new JTextField("5", 5);
		textfieldC.setMaximumSize(new Dimension(80, 60));
		textfieldC.setAlignmentX(Component.LEFT_ALIGNMENT); // Left alignment
		
		JButton button1 = new JButton("New Image");
		button1.setMinimumSize(new Dimension(80, 60));
		button1.setAlignmentX(Component.LEFT_ALIGNMENT); // Left alignment
		button1.setAlignmentY(Component.TOP_ALIGNMENT);
		
		button1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int V = 0;
				int U = 0;
				
				double CMIN = 0;
				double CMAX = 1;
				
				double C = 1;
				
				
				if(!textfieldV.getText().isEmpty()) {
					V = Integer.parseInt(textfieldV.getText());
				}
				if(!textfieldU.getText().isEmpty()) {
					U = Integer.parseInt(textfieldU.getText());
				}
				
				if(!textfieldCMIN.getText().isEmpty()) {
					CMIN = Double.parseDouble(textfieldCMIN.getText());
				}
				if(!textfieldCMAX.getText().isEmpty()) {
					CMAX = Double.parseDouble(textfieldCMAX.getText());
				}
				if(!textfieldC.getText().isEmpty()) {
					C = Double.parseDouble(textfieldC.getText());
				}
				
				
				
				if(U==0) {
					if(V==0) {
						return;
					}
				}
				
				// A layer is drawn only when both fields hold text and they are not both zero.
				if(textfieldV.getText().isEmpty()) {return;}
				if(textfieldU.getText().isEmpty()) {return;}
				
				indices = "[" + U + "," + V + "]";
				
				int[][] besselData = generateBessel(resX, resY, U, V, U, V, 2*Math.PI, CMIN, CMAX, C);
				// The current indices become the reference for later layers' positions and
				// brightness.
				OldU=U;
				OldV=V;
				int[][] Noise = generateNoise(resX, resY, 20, 50); //White noise layer
				int[][] imageArray = new int[resX][resY];
				
				//adds corresponding values of bessel functions
				for(int x=0; x<resX; x++) {
					for(int y=0; y<resY; y++) {
						imageArray[x][y] = Noise[x][y]+besselData[x][y];
						// Clamped to the signed range that generateImage expects.
						if(Noise[x][y]+besselData[x][y]>127) {imageArray[x][y] = 127;}
						if(Noise[x][y]+besselData[x][y]<-128) {imageArray[x][y] = -128;}
					}
				}
				
				outputImage = generateImage(resX, resY, imageArray);
				canprint = true;
				canaddlayer = true;
				
				//creates output
				
				// Text is drawn into the BufferedImage itself. It is therefore part of the saved
				// file and of the pixels the next layer reads back.
				Graphics g = outputImage.getGraphics();

				g.drawString(indices, 10, 20);
				g.drawString("Jordan Sample", 10, 590);
				g.drawString("Example Institute", 500, 590);
				g.dispose(); // We are finished with the graphics, so dispose of it
				
				imgPanel.removeAll();
				
				// Create a label with the modified image to display in the window
				JLabel outputImageLabel = new JLabel(new ImageIcon(outputImage));
				
				imgPanel.add(outputImageLabel);
				
				// Removing the panel before adding it again puts it last in the content pane.
				window.getContentPane().remove(imgPanel);
				window.getContentPane().add(imgPanel);
				window.pack();
			}
		});
		JCheckBox Invert = new JCheckBox();
		


		
		
		JButton button2 = new JButton("New Layer");
		button2.setMinimumSize(new Dimension(80, 60));
		button2.setAlignmentX(Component.LEFT_ALIGNMENT); // Left alignment
		button2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// outputImage is only set once New Image has produced an image, and this layer
				// reads its pixels.
				if(canaddlayer==false) {return;}
				
				int V = 0;
				int U = 0;
				
				double CMIN = 0;
				double CMAX = 1;
				
				double C = 1;
				
				
				if(!textfieldV.getText().isEmpty()) {
					V = Integer.parseInt(textfieldV.getText());
				}
				if(!textfieldU.getText().isEmpty()) {
					U = Integer.parseInt(textfieldU.getText());
				}
				
				if(!textfieldCMIN.getText().isEmpty()) {
					CMIN = Double.parseDouble(textfieldCMIN.getText());
				}
				if(!textfieldCMAX.getText().isEmpty()) {
					CMAX = Double.parseDouble(textfieldCMAX.getText());
				}
				if(!textfieldC.getText().isEmpty()) {
					C = Double.parseDouble(textfieldC.getText());
				}
				
				
				if(U==0) {
					if(V==0) {
						return;
					}
				}
				
				if(textfieldV.getText().isEmpty()) {return;}
				if(textfieldU.getText().isEmpty()) {return;}
				
				indices = indices + ",[" + U + "," + V + "]";
				
				// Positions and brightness are measured against the first image's indices, not
				// this layer's.
				int[][] besselData = generateBessel(resX, resY, U, V, OldU, OldV, 2*Math.PI, CMIN, CMAX, C);
				int[][] oldImageArray = new int[resX][resY];
				for(int x=0; x<resX; x++) {
					for(int y=0; y<resY; y++) {
						// The low byte of the gray pixel, minus 128, returns the stored image to
						// the signed range that generateImage takes.
						oldImageArray[x][y] = (outputImage.getRGB(x,y)&0xFF)-128;
					}
				}
				int[][] imageArray = new int[resX][resY];
				
				//adds corresponding values of bessel functions together
				for(int x=0; x<resX; x++) {
					for(int y=0; y<resY; y++) {
						imageArray[x][y] = oldImageArray[x][y]+besselData[x][y];
						if(oldImageArray[x][y]+besselData[x][y]>127) {imageArray[x][y] = 127;}
						if(oldImageArray[x][y]+besselData[x][y]<-128) {imageArray[x][y] = -128;}	
					}	
				}
				
				outputImage = generateImage(resX, resY, imageArray);
				
				//creates output
				
				Graphics g = outputImage.getGraphics();
				
				
				g.drawString(indices, 10, 20);
				g.dispose(); // We are finished with the graphics, so dispose of it
				
				imgPanel.removeAll();
				
				// Create a label with the modified image to display in the window
				JLabel outputImageLabel = new JLabel(new ImageIcon(outputImage));
				
				imgPanel.add(outputImageLabel);
				window.getContentPane().remove(imgPanel);
				window.getContentPane().add(imgPanel);
				window.pack();
			}
		});
		JButton printbutton = new JButton("Save");
		printbutton.setMinimumSize(new Dimension(80, 60));
		printbutton.setAlignmentX(Component.LEFT_ALIGNMENT); // Left alignment
		
		printbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				if(canprint==false) {return;}
				
				try {
					JFileChooser Choose = new JFileChooser();
					String home =System.getProperty("user.home");
					Choose.setCurrentDirectory(new java.io.File(home+"/Downloads/DiffractionImage.png"));
					Choose.setDialogTitle("Save");
			        // A directory is chosen, and the file name is built below from the current
			        // indices.
			        Choose.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			        //
			        // disable the "All files" option.
			        //
			        Choose.setAcceptAllFileFilterUsed(false);
			        
			        BufferedImage printImage;
			        File file = new File(home+"/Downloads/DiffractionImage.png");
			        int[][] printArray  = new int[resX][resY];
			        
			        boolean caninvert = Invert.isSelected();
			        if(caninvert==true) {
			        	for(int x=0; x<resX; x++) {
			        		for(int y=0; y<resY; y++) {
			        			// Inverts the 0..255 gray value of each stored pixel.
			        			printArray[x][y]=255-(outputImage.getRGB(x,y)&0xFF);
			        		}
			        	}
			        	printImage = generateImage(resX, resY, printArray);	
			        } else {
			        	printImage = outputImage;
			        }
			        
			        if (Choose.showSaveDialog(Choose) == JFileChooser.APPROVE_OPTION) { 
		        	System.out.println("getCurrentDirectory(): " 
		        	+ Choose.getCurrentDirectory());
		        	System.out.println("getSelectedFile() : " 
		        	+  Choose.getSelectedFile());
		        	file = new File(Choose.getSelectedFile() +"/DiffractionImage("+indices+").png");
		        
		        	ImageIO.write(printImage, "png", file);
			        }
			        else {
			        	System.out.println("No Selection ");
			        }
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		});
		

		
		//allows inputs of U and V, inputs of contrast Min, Max, and Coeff, and an output button
		JPanel txtPanel1 = new JPanel();
    	txtPanel1.add(new JLabel("u: "));
    	txtPanel1.add(textfieldU);
    	txtPanel1.add(new JLabel("v: "));
    	txtPanel1.add(textfieldV);
    	txtPanel1.add(button1);
    	txtPanel1.add(button2);
    	txtPanel1.setSize(X, 30);
    	txtPanel1.setLocation(0, Y+10);
    	
		JPanel txtPanel2 = new JPanel();
    	txtPanel2.add(new JLabel("Contrast Min: "));
    	txtPanel2.add(textfieldCMIN);
    	txtPanel2.add(new JLabel("Contrast Max: "));
    	txtPanel2.add(textfieldCMAX);
    	txtPanel2.add(new JLabel("Contrast Coefficient: "));
    	txtPanel2.add(textfieldC);
    	txtPanel2.setSize(X, 30);
    	txtPanel2.setLocation(0, Y+40);
    	
    	JPanel txtPanel3 = new JPanel();
    	txtPanel3.add(printbutton);
    	txtPanel3.add(Invert);
    	txtPanel3.add(new JLabel("Invert"));
    	txtPanel3.setSize(X, 30);
    	txtPanel3.setLocation(0, Y+70);
    	
    	
    	
    	window.getContentPane().add(txtPanel1);
    	window.getContentPane().add(txtPanel2);
    	window.getContentPane().add(txtPanel3);
    	window.getContentPane().add(imgPanel);
    	
		window.pack();
		window.setVisible(true);
		
		
	}
	
	
}
