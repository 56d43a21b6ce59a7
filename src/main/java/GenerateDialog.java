/*
 * Fills the spreadsheet's current column with either an evenly spaced sequence or random draws
 * from one of 24 distributions. The constructor resets the shared m_data.opts, lays out the
 * controls at fixed pixel positions and calls setStates to show the stored from, to, by and sample
 * size. OK runs getStates, which reads the mode into opts[1] and checks the inputs. Sequential
 * mode writes the column at once. Random mode fills dopts with defaults through SetParams and
 * opens PdistOptsDialog, passing this dialog. SetRandom later draws values from m_r using opts[0],
 * dopts[0..2] and the samplesize that getStates saved.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

// ************************************************************************
// GENERATE DATA
// ************************************************************************

public class GenerateDialog extends Dialog
{
	// INTIALIZE VARIABLES
	DialogData1 m_data;
	Spreadsheet mySS;
	Misc m_misc=new Misc();
	public RandomNumbers m_r=new RandomNumbers();
    private DialogValidation m_dv;
	Frame m_parent;
	/**
	 * These values belong to this instance and survive between getStates calls; setStates formats
	 * them into the four text fields.
	 */
	double from=1.0,to=100.0,by=1.0,samplesize=100.0;

	KeyPressManagerPanel keyPressManagerPanel1;
	Label[] label=new Label[4];
	TextField[] textField=new TextField[4];
	/**
	 * Each index from 0 to 23 is the distribution code stored in m_data.opts[0], matched by the
	 * SetParams switch and passed to RNumber.
	 */
	Checkbox[] radio=new Checkbox[24];

	CheckboxGroup group1,group2;
	Checkbox radio1,radio2;
	Button button1,button2,button3;

	void button2_Clicked(Event event)
	{
		hide();
		dispose();
	}

	void button1_Clicked(Event event)
	{
		// On bad input getStates has already shown an error, so the dialog stays open for the user
		// to correct it.
		if (getStates()==false) return;
		hide();
		dispose();
		if (m_data.opts[1]==1)
		{
			// Defaults must be in dopts before the options dialog opens; slots the chosen
			// distribution does not use keep the -32768.0 marker.
			SetParams();
			(new PdistOptsDialog(m_data,m_parent,0,m_misc,m_data.opts[0],this)).show();
			return;
		}
		// setCell receives v-1, so the current column is treated here as one-based.
		int v=mySS.getCurrentCol();
		// Number of sequence values, capped below at m_data.n rows. From 1 to 100 by 1 gives
		// 1+99=100 values; from 1 to 10 by 4 gives 1+(int)2.25=3 values: 1, 5, 9.
		int js=1 + (int)((to-from)/by);
		if (js>m_data.n) js=m_data.n;
		for (int i=0;i<js;i++)
		{
			double vv=from+i*by;
			mySS.setCell(i,v-1,vv);
		}
		// Rows after the sequence are blanked so older values do not remain below the new data.
		for (int i=js;i<m_data.n;i++)
			mySS.setCell(i,v-1,"");
	}

	void button3_Clicked(Event event)
	{
		String s="The Generate button allows you to fill a selected column with sample data. ";
		s=s+"The data may be generated in either a sequential manner or as a random sample from a probability distribution. ";
		s=s+"For sequential data, specify the range and spacing between consecutive data values. ";
		s=s+"For random data, select the desired distribution. ";
		s=s+"In the latter case, a second dialog box will be displayed requesting values for the parameters of the ";
		s=s+"selected distribution. ";
		m_misc.HelpDialog(s,m_parent);
	}

	public GenerateDialog(Frame parent,DialogData1 data1,Spreadsheet spreadsheet1)
	{
		super(parent,true);
		m_parent=parent;
		m_data=data1;
		mySS=spreadsheet1;
		Spreadsheet.Table2.clearEdit();
		// Every opening overwrites earlier choices: distribution 18 (Normal) is preselected and
		// sequential mode is set, so setStates checks radio1.
		m_data.opts[0]=18;
		m_data.opts[1]=0;
		//{{INIT_CONTROLS
		setLayout(null);
		// addNotify creates the native peer so that insets() returns real border sizes for the
		// resize and reshape calls below.
		addNotify();
		resize(insets().left + insets().right + 600,insets().top + insets().bottom + 405);
		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left,insets().top,600,405);
		add(keyPressManagerPanel1);
		group1=new CheckboxGroup();
		radio1=new Checkbox("Sequential numbers",group1,false);
		radio1.reshape(24,20,150,25);
		keyPressManagerPanel1.add(radio1);
		radio2=new Checkbox("Random numbers",group1,false);
		radio2.reshape(24,120,150,25);
		keyPressManagerPanel1.add(radio2);
		String s="";
		// The From, To and By labels and fields are placed 80 pixels apart, at x = 34, 114 and
		// 194.
		for (int i=0;i<3;i++)
		{
			switch(i)
			{
				case 0:s="From:";break;
				case 1:s="To:";break;
				case 2:s="By:";break;
			}
			label[i]=new Label(s);
			label[i].reshape(34+80*i,50,70,25);
			keyPressManagerPanel1.add(label[i]);
			textField[i]=new TextField();
			textField[i].reshape(34+80*i,80,80,25);
			keyPressManagerPanel1.add(textField[i]);
		}
		group2=new CheckboxGroup();
		radio[0]=new Checkbox("Bernoulli",group2,false);
		radio[0].reshape(44,150,150,20);
		keyPressManagerPanel1.add(radio[0]);
		radio[1]=new Checkbox("Binomial",group2,false);
		radio[1].reshape(44,180,150,20);
		keyPressManagerPanel1.add(radio[1]);
		radio[2]=new Checkbox("Discrete uniform",group2,false);
		radio[2].reshape(44,210,150,20);
		keyPressManagerPanel1.add(radio[2]);
		radio[3]=new Checkbox("Geometric",group2,false);
		radio[3].reshape(44,240,150,20);
		keyPressManagerPanel1.add(radio[3]);
		radio[4]=new Checkbox("Hypergeometric",group2,false);
		radio[4].reshape(44,270,150,20);
		keyPressManagerPanel1.add(radio[4]);
		radio[5]=new Checkbox("Negative binomial",group2,false);
		radio[5].reshape(44,300,150,20);
		keyPressManagerPanel1.add(radio[5]);
		radio[6]=new Checkbox("Poisson",group2,false);
		radio[6].reshape(44,330,150,20);
		keyPressManagerPanel1.add(radio[6]);
		radio[7]=new Checkbox("Beta",group2,false);
		radio[7].reshape(44,360,150,20);
		keyPressManagerPanel1.add(radio[7]);
		radio[8]=new Checkbox("Cauchy",group2,false);
		radio[8].reshape(194,150,150,20);
		keyPressManagerPanel1.add(radio[8]);
		radio[9]=new Checkbox("Chi-square",group2,false);
		radio[9].reshape(194,180,150,20);
		keyPressManagerPanel1.add(radio[9]);
		radio[10]=new Checkbox("Erlang",group2,false);
		radio[10].reshape(194,210,150,20);
		keyPressManagerPanel1.add(radio[10]);
		radio[11]=new Checkbox("Exponential",group2,false);
		radio[11].reshape(194,240,150,20);
		keyPressManagerPanel1.add(radio[11]);
		radio[12]=new Checkbox("Extreme value",group2,false);
		radio[12].reshape(194,270,150,20);
		keyPressManagerPanel1.add(radio[12]);
		radio[13]=new Checkbox("F",group2,false);
		radio[13].reshape(194,300,150,20);
		keyPressManagerPanel1.add(radio[13]);
		radio[14]=new Checkbox("Gamma",group2,false);
		radio[14].reshape(194,330,150,20);
		keyPressManagerPanel1.add(radio[14]);
		radio[15]=new Checkbox("Laplace",group2,false);
		radio[15].reshape(194,360,150,20);
		keyPressManagerPanel1.add(radio[15]);
		radio[16]=new Checkbox("Logistic",group2,false);
		radio[16].reshape(344,150,120,20);
		keyPressManagerPanel1.add(radio[16]);
		radio[17]=new Checkbox("Lognormal",group2,false);
		radio[17].reshape(344,180,120,20);
		keyPressManagerPanel1.add(radio[17]);
		radio[18]=new Checkbox("Normal",group2,false);
		radio[18].reshape(344,210,120,20);
		keyPressManagerPanel1.add(radio[18]);
		radio[19]=new Checkbox("Pareto",group2,false);
		radio[19].reshape(344,240,120,20);
		keyPressManagerPanel1.add(radio[19]);
		radio[20]=new Checkbox("Student's t",group2,false);
		radio[20].reshape(344,270,120,20);
		keyPressManagerPanel1.add(radio[20]);
		radio[21]=new Checkbox("Triangular",group2,false);
		radio[21].reshape(344,300,120,20);
		keyPressManagerPanel1.add(radio[21]);
		radio[22]=new Checkbox("Uniform",group2,false);
		radio[22].reshape(344,330,120,20);
		keyPressManagerPanel1.add(radio[22]);
		radio[23]=new Checkbox("Weibull",group2,false);
		radio[23].reshape(344,360,120,20);
		keyPressManagerPanel1.add(radio[23]);
		// opts[0] must lie in 0..23 or this index fails; the constructor has just set it to 18.
		radio[m_data.opts[0]].setState(true);
		label[3]=new Label("Sample size:");
		label[3].reshape(470,170,100,25);
		keyPressManagerPanel1.add(label[3]);
		textField[3]=new TextField();
		textField[3].reshape(470,200,80,25);
		keyPressManagerPanel1.add(textField[3]);
		button1=new Button("OK");
		button1.reshape(510,20,70,25);
		keyPressManagerPanel1.add(button1);
		button2=new Button("Cancel");
		button2.reshape(510,50,70,25);
		keyPressManagerPanel1.add(button2);
		button3=new Button("Help");
		button3.reshape(510,80,70,25);
		keyPressManagerPanel1.add(button3);
		//}}
		setTitle("Generate Data");
		setStates();

	}

	/**
	 * Uses the AWT 1.0 event model. Closing the window works like Cancel, and actions on the three
	 * buttons go to their handlers.
	 */
	public boolean handleEvent(Event event)
	{
		if (event.id==Event.WINDOW_DESTROY)
		{
				hide();
				dispose();
				return true;
		}
		if (event.target == button1 && event.id ==Event.ACTION_EVENT)
		{
			button1_Clicked(event);
			return true;
		}
		if (event.target == button2 && event.id ==Event.ACTION_EVENT)
		{
			button2_Clicked(event);
			return true;
		}
		if (event.target == button3 && event.id ==Event.ACTION_EVENT)
		{
			button3_Clicked(event);
			return true;
		}
		return super.handleEvent(event);
	}

	public void setStates()
	{
			if (m_data.opts[1]==1)
			{
				radio1.setState(false);
				radio2.setState(true);
			}
			else
			{
				radio1.setState(true);
				radio2.setState(false);
			}
			// From and To go through ConvertToGeneral with 'N', while By and the sample size use
			// Misc.toString.
			String s1=Misc.ConvertToGeneral(from,'N');
			String s2=Misc.ConvertToGeneral(to,'N');
			textField[0].setText(s1);
			textField[1].setText(s2);
			textField[2].setText(Misc.toString(by));
			textField[3].setText(Misc.toString(samplesize));
	}

	public boolean getStates()
	{
		// If neither mode radio is checked, opts[1] keeps its previous value.
		if (radio1.getState())
			m_data.opts[1]=0;
		else if (radio2.getState())
			m_data.opts[1]=1;
		if (m_data.opts[1]==0)
		{
			from=Misc.ConvertFromGeneral(textField[0].getText(),'N');
			to=Misc.ConvertFromGeneral(textField[1].getText(),'N');
			by=Misc.ConvertFromGeneral(textField[2].getText(),'N');
			// ConvertFromGeneral returns -32768.0 for input it rejects, so that value marks each
			// field as invalid.
			if (from==-32768.0) { m_misc.ErrorMessage("From value is not valid.",m_parent);return false; }
			if (to==-32768.0) { m_misc.ErrorMessage("To value is not valid.",m_parent);return false; }
			if (by==-32768.0) { m_misc.ErrorMessage("By value is not valid.",m_parent);return false; }
			if (by<=0) { m_misc.ErrorMessage("By value must be greater than 0.",m_parent);return false; }
			// Requiring to > from and by > 0 makes the count in button1_Clicked at least 1.
			if (to<=from) { m_misc.ErrorMessage("To value must be greater than From value.",m_parent);return false; }
		}
		if (m_data.opts[1]==1)
		{
			// The group lets only one box be checked, so the checked index is kept. If none is
			// checked, opts[0] is left unchanged.
			for (int i=0;i<24;i++)
			{
				if (radio[i].getState()) m_data.opts[0]=i;
			}
			samplesize=Misc.ConvertFromGeneral(textField[3].getText(),'N');
			// A rejected entry comes back as -32768.0, which also fails this test. Fractional
			// sizes pass and are truncated later, so 2.7 gives 2 rows.
			if (samplesize<1) {m_misc.ErrorMessage("Sample size must be greater than or equal to 1.",m_parent);return false;}
		}
		return true;
	}

	void SetParams() // SET NON-MISSING DEFAULTS FOR PARAMETERS
	{
		// All 15 slots are reset first, so parameters left over from a previously chosen
		// distribution cannot carry into the new one.
		for (int i=0;i<15;i++) m_data.dopts[i]=-32768.0;
		// Cases follow the radio indices. Case 18 (Normal) sets 0.0 and 1.0, and case 4 is one of
		// two that fill a third slot (1000, 500, 100).
		switch (m_data.opts[0])
		{
			case 0:
				m_data.dopts[0]=0.5;
				break;
			case 1:
				m_data.dopts[0]=0.5;
				m_data.dopts[1]=100.0;
				break;
			case 2:
				m_data.dopts[0]=1.0;
				m_data.dopts[1]=10.0;
				break;
			case 3:
				m_data.dopts[0]=0.1;
				break;
			case 4:
				m_data.dopts[0]=1000.0;
				m_data.dopts[1]=500.0;
				m_data.dopts[2]=100.0;
				break;
			case 5:
				m_data.dopts[0]=0.1;
				m_data.dopts[1]=10.0;
				break;
			case 6:
				m_data.dopts[0]=20.0;
				break;
			case 7:
				m_data.dopts[0]=2.0;
				m_data.dopts[1]=2.0;
				break;
			case 8:
				m_data.dopts[0]=0.0;
				m_data.dopts[1]=1.0;
				break;
			case 9:
				m_data.dopts[0]=10.0;
				break;
			case 10:
				m_data.dopts[0]=3.0;
				m_data.dopts[1]=20.0;
				break;
			case 11:
				m_data.dopts[0]=20.0;
				break;
			case 12:
				m_data.dopts[0]=1.0;
				m_data.dopts[1]=2.0;
				break;
			case 13:
				m_data.dopts[0]=5.0;
				m_data.dopts[1]=30.0;
				break;
			case 14:
				m_data.dopts[0]=2.5;
				m_data.dopts[1]=5.0;
				break;
			case 15:
				m_data.dopts[0]=0.0;
				m_data.dopts[1]=1.0;
				break;
			case 16:
				m_data.dopts[0]=0.0;
				m_data.dopts[1]=1.0;
				break;
			case 17:
				m_data.dopts[0]=5.0;
				m_data.dopts[1]=2.0;
				break;
			case 18:
				m_data.dopts[0]=0.0;
				m_data.dopts[1]=1.0;
				break;
			case 19:
				m_data.dopts[0]=5.0;
				break;
			case 20:
				m_data.dopts[0]=15.0;
				break;
			case 21:
				m_data.dopts[0]=0.0;
				m_data.dopts[1]=5.0;
				m_data.dopts[2]=10.0;
				break;
			case 22:
				m_data.dopts[0]=0.0;
				m_data.dopts[1]=1.0;
				break;
			case 23:
				m_data.dopts[0]=3.0;
				m_data.dopts[1]=1.0;
		}
	}

	void SetRandom() // FILL CURRENT COLUMN WITH RANDOM VALUES
	{
		String s="";
		int v=mySS.getCurrentCol();
		// Truncating the sample size, then capping at m_data.n, means a request larger than the
		// sheet fills only the available rows.
		int js=(int)samplesize;
		if (js>m_data.n) js=m_data.n;
		for (int i=0;i<js;i++)
		{
			// The first three parameter slots are always passed; for one- or two-parameter
			// distributions the unused ones still hold -32768.0.
			double vv=m_r.RNumber(m_data.opts[0],m_data.dopts[0],m_data.dopts[1],m_data.dopts[2]);
			// Random values are stored as formatted strings from ShowDouble, while the sequential
			// path passes doubles to setCell.
			s=Misc.ShowDouble(vv);
			mySS.setCell(i,v-1,s);
		}
		// As in the sequential path, rows after the sample are cleared.
		for (int i=js;i<m_data.n;i++)
			mySS.setCell(i,v-1,"");
	}
}
