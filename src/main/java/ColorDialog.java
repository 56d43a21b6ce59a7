/*
 * Modal dialog that edits the color preferences held in static Preferences fields: background,
 * text, axes, grid, and 20 each of fill, line and point colors. The constructor packs all 64 into
 * the itemcolor array as red + 256*green + 65536*blue. Radio buttons, with spinners for the
 * numbered kinds, choose currentitem, and AxisPanel, built with this dialog, is repainted whenever
 * the choice changes. Preferences is written only in getStates, which OK calls, so Cancel leaves
 * it unchanged.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.NumericSpinner;

public class ColorDialog extends Dialog {
	Misc m_misc = new Misc();
	Preferences m_pref = new Preferences();

	/**
	 * panel1 is placed at (155, 20) and sized from these values: 17*19 by 17*18, which is 323 by
	 * 306 pixels.
	 */
	int xstart=155;
	int ystart=20;
	int xwidth=17;
	int ywidth=17;

	Frame m_parent;

	int red,green,blue;
	/**
	 * Index into itemcolor. Its default of 0 matches Background, the radio that starts checked.
	 */
	int currentitem;

	/**
	 * Slots: 0 background, 1 text, 2 axes, 3 grid, 4-23 fill, 24-43 line, 44-63 point. For
	 * example, Color(10,20,30) packs to 10+5120+1966080 = 1971210.
	 */
	int[] itemcolor = new int[64];

	KeyPressManagerPanel keyPressManagerPanel1;
	CheckboxGroup group1;
	Checkbox[] radio = new Checkbox[7];
	NumericSpinner[] spinner = new NumericSpinner[13];
	Label label1;
	AxisPanel panel1;
	Button button1;
	Button button2;
	Button button3;

	void button2_Clicked(Event event) {
		hide();
		dispose();
	}

	void button1_Clicked(Event event) {
		if (getStates()) {
			hide();
			dispose();
		}
	}

	void button3_Clicked(Event event) {
		m_misc.HelpDialog("Select an item and then click on the desired color.",m_parent);
	}

	public ColorDialog(Frame parent) {
		super(parent, true);

		m_parent=parent;

		String s="";

		itemcolor[0]=Preferences.Backcolor.getRed()+256*Preferences.Backcolor.getGreen()+65536*Preferences.Backcolor.getBlue();
		itemcolor[1]=Preferences.Textcolor.getRed()+256*Preferences.Textcolor.getGreen()+65536*Preferences.Textcolor.getBlue();
		itemcolor[2]=Preferences.Axiscolor.getRed()+256*Preferences.Axiscolor.getGreen()+65536*Preferences.Axiscolor.getBlue();
		itemcolor[3]=Preferences.Gridcolor.getRed()+256*Preferences.Gridcolor.getGreen()+65536*Preferences.Gridcolor.getBlue();

		for (int i=0;i<20;i++) {
			itemcolor[4+i]=Preferences.BFillcolor[i].getRed()+256*Preferences.BFillcolor[i].getGreen()+65536*Preferences.BFillcolor[i].getBlue();
			itemcolor[24+i]=Preferences.LColor[i].getRed()+256*Preferences.LColor[i].getGreen()+65536*Preferences.LColor[i].getBlue();
			itemcolor[44+i]=Preferences.PColor[i].getRed()+256*Preferences.PColor[i].getGreen()+65536*Preferences.PColor[i].getBlue();
		}

		setLayout(null);
		addNotify();
		resize(insets().left + insets().right + 500, insets().top + insets().bottom + 375);

		//  NOTE:  setLayout() is set to null, so the sizes and
		//           positions are set explicitly
		keyPressManagerPanel1 = new symantec.itools.awt.KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left + 0, insets().top + 0, 500, 375);
		add(keyPressManagerPanel1);

		label1 = new Label("Item:");
		label1.reshape(14, 20, 100, 25);
		keyPressManagerPanel1.add(label1);

		// CheckboxGroup
		{
			group1 = new CheckboxGroup();

			// Running y position. Each radio adds 20, and each numbered radio also gets a spinner
			// just above its own row and adds 40 more. So Fill # sits at y 120 with its spinner at
			// 115, and Line # sits at 180.
			int i=40;

			for (int k=0;k<7;k++) {
				switch (k) {
				case 0:
					s="Background";
					break;
				case 1:
					s="Text";
					break;
				case 2:
					s="Axes";
					break;
				case 3:
					s="Grid";
					break;
				case 4:
					s="Fill #";
					break;
				case 5:
					s="Line #";
					break;
				case 6:
					s="Point #";
					break;
				}

				if (k==0)
					radio[k] = new Checkbox(s, group1, true);
				else
					radio[k] = new Checkbox(s, group1, false);
				if (k==0)
					radio[k].reshape(14, i, 120, 25);
				else
					radio[k].reshape(14, i, 60, 25);
				keyPressManagerPanel1.add(radio[k]);

				i=i+20;

				// Radios 4, 5 and 6 each get spinner k-4, limited to the range 1 to 20 to match
				// the 20 slots of each kind.
				if (k>=4) {
					spinner[k-4] = new NumericSpinner();
					spinner[k-4].reshape(75, i-25, 50, 60);
					spinner[k-4].setMin(1);
					spinner[k-4].setMax(20);
					spinner[k-4].setCurrent(1);
					spinner[k-4].setIncrement(1);
					keyPressManagerPanel1.add(spinner[k-4]);

					i=i+40;
				}
			}
		}

		panel1=new AxisPanel(null,this);
		panel1.reshape(xstart,ystart,xwidth*19,ywidth*18);
		keyPressManagerPanel1.add(panel1);

		button1 = new Button("OK");
		button1.reshape(70, 325, 70, 25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button("Cancel");
		button2.reshape(210, 325, 70, 25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button("Help");
		button3.reshape(350, 325, 70, 25);
		keyPressManagerPanel1.add(button3);

		setTitle("Color Preferences");

		setStates();
	}

	public boolean handleEvent(Event event) {
		if (event.id == Event.WINDOW_DESTROY) {

			hide();
			dispose();
			
			return true;


		}
		// These branches do not return, so the event still reaches super.handleEvent.
		if (event.target instanceof Checkbox && event.id == Event.ACTION_EVENT) {
			for (int i=0;i<7;i++) {
				if (event.target==radio[i]) {
					// A numbered kind maps to its base slot plus the spinner value minus one; for
					// example, Line # with the spinner at 3 gives 24+3-1 = 26. Changing i here is
					// harmless because break follows.
					if (i==4)
						i=4+spinner[0].getCurrent()-1;
					else if (i==5)
						i=24+spinner[1].getCurrent()-1;
					else if (i==6)
						i=44+spinner[2].getCurrent()-1;

					currentitem=i;
					panel1.repaint();
					break;
				}
			}
		}

		if (event.target instanceof NumericSpinner && event.id == Event.ACTION_EVENT) {
			for (int i=0;i<3;i++) {
				if (event.target==spinner[i]) {
					// A spinner change only moves the selection while its own radio is checked.
					if (!radio[4+i].getState())
						break;
					if (i==0)
						i=4+spinner[0].getCurrent()-1;
					else if (i==1)
						i=24+spinner[1].getCurrent()-1;
					else if (i==2)
						i=44+spinner[2].getCurrent()-1;

					currentitem=i;
					panel1.repaint();
					break;
				}
			}
		}

		if (event.target == button1 && event.id == Event.ACTION_EVENT) {

			button1_Clicked(event);
			return true;
		}
		if (event.target == button2 && event.id == Event.ACTION_EVENT) {

			button2_Clicked(event);
			return true;
		}
		if (event.target == button3 && event.id == Event.ACTION_EVENT) {

			button3_Clicked(event);
			return true;
		}
		return super.handleEvent(event);
	}

	public void setStates() {
	}

	/**
	 * Unpacks each int with %256, /256 and /65536 back into a Color and stores it in its
	 * Preferences slot. It always returns true.
	 */
	public boolean getStates() {
		for (int i=0;i<4;i++) {
			Color c=new Color(itemcolor[i]%256,(itemcolor[i]/256)%256,(itemcolor[i]/65536)%256);

			switch (i) {
			case 0:
				Preferences.Backcolor=c;
				break;
			case 1:
				Preferences.Textcolor=c;
				break;
			case 2:
				Preferences.Axiscolor=c;
				break;
			case 3:
				Preferences.Gridcolor=c;
				break;
			}
		}

		for (int i=0;i<20;i++) {
			Color c1=new Color(itemcolor[4+i]%256,(itemcolor[4+i]/256)%256,(itemcolor[4+i]/65536)%256);
			Preferences.BFillcolor[i]=c1;

			Color c2=new Color(itemcolor[24+i]%256,(itemcolor[24+i]/256)%256,(itemcolor[24+i]/65536)%256);
			Preferences.LColor[i]=c2;

			Color c3=new Color(itemcolor[44+i]%256,(itemcolor[44+i]/256)%256,(itemcolor[44+i]/65536)%256);
			Preferences.PColor[i]=c3;
		}

		return true;
	}
}
