/*
 * Modal dialog that edits the maximum interaction order in opts[9] and moves model terms between
 * an Included list and an Excluded list. The result goes into the inmodel flags of the
 * AnovaCalculate passed in. setStates builds each term name from the factor character array and
 * files it by its inmodel flag, and an action on a list item moves that term across through
 * MoveEvent. OK calls getStates, which validates the order and then rebuilds the inmodel flags
 * from the Included list before recompute is set.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

// Panel that handles the maximum interaction order and the terms in the model
public class Interaction2Dialog extends Dialog {

	DialogData1 m_data;
	int m_item;
	/**
	 * Model whose factor names and inmodel flags are read in setStates and overwritten in
	 * getStates.
	 */
	AnovaCalculate m_anova;
	Misc m_misc = new Misc();
	private DialogValidation m_dv;
	Frame m_parent;
	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	Label label2;
	Label label3;
	List list1;
	List list2;
	TextField textField1;
	Button button1;
	Button button2;
	Button button3;


	// When the Cancel button is pressed
	void button2_Clicked(Event evt) {

		hide();
		dispose();

	}

	// When the OK button is pressed
	void button1_Clicked(Event evt) {

		if(getStates()) {
			m_data.recompute = m_item;
			hide();
			dispose();
		}
	}

	// When the Help button is pressed
	void button3_Clicked(Event evt) {

		String s = "Indicate the maximum order of interaction desired. ";
		s += "Enter a 1 if you wish to include only main effects. ";
		m_misc.HelpDialog(s,m_parent);
	}


	// Constructor
	public Interaction2Dialog(DialogData1 data, Frame parent, int p, AnovaCalculate anova) {

		super(parent,true);

		m_parent = parent;
		m_dv = new DialogValidation(m_parent);
		m_data = data;
		m_item = p;
		m_anova = anova;

		setLayout(null);
		addNotify();
		resize(insets().left + insets().right + 390,insets().top + insets().bottom + 355);

		keyPressManagerPanel1 = new KeyPressManagerPanel();

		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,390,355);
		add(keyPressManagerPanel1);

		label1 = new Label("Maximum order interaction:");
		label1.reshape(30,20,200,25);
		keyPressManagerPanel1.add(label1);

		textField1 = new TextField();
		textField1.reshape(30,45,124,30);
		keyPressManagerPanel1.add(textField1);

		label2 = new Label("Included:");
		label2.reshape(30,90,150,25);
		keyPressManagerPanel1.add(label2);

		list1 = new List();
		keyPressManagerPanel1.add(list1);
		list1.reshape(30,115,150,160);

		label3 = new Label("Excluded:");
		label3.reshape(210,90,150,25);
		keyPressManagerPanel1.add(label3);

		list2 = new List();
		keyPressManagerPanel1.add(list2);
		list2.reshape(210,115,150,160);


		button1 = new Button("OK");
		button1.reshape(45,305,70,25);
		keyPressManagerPanel1.add(button1);

		button2 = new Button("Cancel");
		button2.reshape(160,305,70,25);
		keyPressManagerPanel1.add(button2);

		button3 = new Button("Help");
		button3.reshape(275,305,70,25);
		keyPressManagerPanel1.add(button3);

		setTitle("Interaction Options");


		setStates();

	}


	// Handles all events
	public boolean handleEvent(Event event) {

		if (event.id == Event.WINDOW_DESTROY) {
			hide();
			dispose();
			return true;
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
		// An action on a list item (double-click or Enter in AWT) moves it to the other list;
		// which=0 means moving from Included.
		if (event.target == list1 && event.id == Event.ACTION_EVENT) {
			MoveEvent(0);
			return true;
		}
		if (event.target == list2 && event.id == Event.ACTION_EVENT) {
			MoveEvent(1);
			return true;
		}
		return super.handleEvent(event);
	}


	// Move the selected term from one list to the other
	public void MoveEvent(int which) {

		int i,n;
		String s,s2;

		// Removes the selected item, appends it to the other list, then runs one backward pass
		// that swaps neighbours that are out of order.
		if(which == 0) {
			s = list1.getSelectedItem();
			i = list1.getSelectedIndex();
			list1.delItem(i);
			list2.addItem(s);
			// sort alphabetically
			n = list2.countItems()-1;
			// Example: Excluded holds A, B, AB and receives C. At i=2, AB is longer than C, so
			// they swap, giving A, B, C, AB; at i=1 and i=0 no swap happens.
			for(i=n-1;i>=0;i--) {
				s = list2.getItem(i);
				s2 = list2.getItem(i+1);
				// Shorter names sort first; names of equal length sort by compareTo.
				if((s.length()>s2.length())||((s.length()==s2.length())&&(s.compareTo(s2)>0))) {
					list2.replaceItem(s2,i);
					list2.replaceItem(s,i+1);
				}
			}
		} else {
			s = list2.getSelectedItem();
			i = list2.getSelectedIndex();
			list2.delItem(i);
			list1.addItem(s);
			// sort alphabetically
			n = list1.countItems()-1;
			// Same one-pass ordering as above, applied to the Included list.
			for(i=n-1;i>=0;i--) {
				s = list1.getItem(i);
				s2 = list1.getItem(i+1);
				if((s.length()>s2.length())||((s.length()==s2.length())&&(s.compareTo(s2)>0))) {
					list1.replaceItem(s2,i);
					list1.replaceItem(s,i+1);
				}
			}
		}
	}


	// Fill in the design list
	public void setStates() {

		int i,j;
		String s;


		// fill in the max interaction field
		textField1.setText(Integer.toString(m_data.opts[9]));


		// Terms with an index below nfactors are never listed, so their inmodel flags are left
		// untouched here and in getStates.
		for(j=m_anova.nfactors;j<m_anova.ncombs;j++) {
				s="";
				// Each term occupies MAXI characters starting at j*MAXI; the name ends at the
				// first space or after MAXI characters.
				for(i=0;i<m_anova.MAXI;i++) {
					if(m_anova.factor[i+j*m_anova.MAXI]==' ')
						break;
					s=s+m_anova.factor[i+j*m_anova.MAXI];
				}
				if(m_anova.inmodel[j])
					list1.addItem(s);
				else
					list2.addItem(s);
		}
	}


	// get the states of the list boxes
	public boolean getStates() {

		int i,m,j;
		String s,s2;


		// test the max interaction field
		if(m_dv.DV_Int(textField1,label1.getText(),1,8,false))
			m_data.opts[9] = Misc.getInteger(textField1.getText());
		else
			return false;

		// Check which factors are in the design and set the
		// inmodel flag
		for(j=m_anova.nfactors;j<m_anova.ncombs;j++) {
				s="";
				for(i=0;i<m_anova.MAXI;i++) {
					if(m_anova.factor[i+j*m_anova.MAXI]==' ')
						break;
					s=s+m_anova.factor[i+j*m_anova.MAXI];
				}

				// Each flag is reset and then set only if the exact name appears in Included.
				// Terms in Excluded, and names found in neither list, end up excluded.
				m_anova.inmodel[j] = false;
				m = list1.countItems();
				for(i=0;i<m;i++) {
					s2 = list1.getItem(i);
					if(s2.compareTo(s)==0) {
						m_anova.inmodel[j] = true;
					}
				}

		}

		// Only an invalid order makes this method return false; the list contents are always
		// accepted.
		return true;
	}
}
