import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

import symantec.itools.awt.KeyPressManagerPanel;

public class HyptestDialog extends Dialog {

	// item to recompute once the dialog is confirmed
	int m_item;
	int m_parameter;
	Misc m_misc;
	private DialogValidation m_dv;
	Frame m_parent;
	DialogData1 m_data;
	KeyPressManagerPanel keyPressManagerPanel1;
	Label label1;
	Label label2;
	Label label3;
	Label label4;
	TextField textField1;
	TextField textField2;
	CheckboxGroup group1;
	Checkbox radio1;
	Checkbox radio2;
	Checkbox radio3;
	Checkbox checkbox1;
	Button button1;
	Button button3;
	Button button2;

	void button2_Clicked(Event event) {
		hide();
		dispose();
	}

	void button1_Clicked(Event event) {
		if (getStates()) {
			m_data.recompute = m_item;
			hide();
			dispose();
		}
	}

	void button3_Clicked(Event event) {
		String helpStr = "This dialog box specifies information about the test to be performed. Enter:\n\n";
		if (m_parameter == 0) {
			helpStr += "1. Null hypothesis: the hypothesized value for the population mean\n\n";
		} else if (m_parameter == 1) {
			helpStr += "1. Null hypothesis: the hypothesized value for the population sigma\n\n";
		} else if (m_parameter == 2) {
			helpStr += "1. Null hypothesis: the hypothesized value difference between the population means\n\n";
		} else if (m_parameter == 3) {
			helpStr += "1. Null hypothesis: the hypothesized value ratio of the population variances\n\n";
		} else if (m_parameter == 4) {
			helpStr += "1. Null hypothesis: the hypothesized value for the population median\n\n";
		} else if (m_parameter == 5) {
			helpStr += "1. Null hypothesis: the hypothesized value for the population proportion\n\n";
		} else if (m_parameter == 6) {
			helpStr += "1. Null hypothesis: the hypothesized value for the population rate\n\n";
		} else if (m_parameter == 7) {
			helpStr += "1. Null hypothesis: the hypothesized value difference between the population proportions\n\n";
		} else if (m_parameter == 8) {
			helpStr += "1. Null hypothesis: the hypothesized value difference between the population rates\n\n";
		}
		helpStr += "2. Alt. hypothesis: the type of alternative hypothesis\n\n";
		helpStr += "3. Alpha: the alpha risk or prob. of incorrectly rejecting the null hypothesis (0.0%-50%)\n\n";
		if (m_parameter == 2) {
			helpStr += "You must also indicate whether or not you wish to assume that the standard deviations of the populations from which the two samples come are equal. An exact test is possible only if that assumption is made. If you are unsure what to assume, you may test that assumption by pressing the F-test tab. ";
		}
		m_misc.HelpDialog(helpStr, m_parent);
	}

	public HyptestDialog(DialogData1 dialogData1, Frame parent, int item,
	 int m_parameter, Misc m_misc2) {
		super(parent, true);
		m_parent = parent;
		m_dv = new DialogValidation(m_parent);
		m_data = dialogData1;
		m_misc = m_misc2;
		m_item = item;
		this.m_parameter = m_parameter;
		int i = 295;
		if (m_parameter == 2) {
			i += 20;
		}
		resize(insets().left + insets().right + 270, insets().top
		 + insets().bottom + i);
		setLayout(null);
		addNotify();
		keyPressManagerPanel1 = new KeyPressManagerPanel();
		keyPressManagerPanel1.setLayout(null);
		keyPressManagerPanel1.reshape(insets().left, insets().top, 270, i);
		add(keyPressManagerPanel1);
		label1 = new Label("Null hypothesis:");
		label1.reshape(24, 20, 150, 25);
		keyPressManagerPanel1.add(label1);
		textField1 = new TextField();
		textField1.reshape(24, 45, 124, 30);
		keyPressManagerPanel1.add(textField1);
		label2 = new Label("Alt. hypothesis:");
		label2.reshape(24, 85, 150, 25);
		keyPressManagerPanel1.add(label2);
		group1 = new CheckboxGroup();
		radio1 = new Checkbox("Not equal", group1, false);
		radio1.reshape(24, 105, 150, 25);
		keyPressManagerPanel1.add(radio1);
		radio2 = new Checkbox("Less than", group1, false);
		radio2.reshape(24, 125, 150, 25);
		keyPressManagerPanel1.add(radio2);
		radio3 = new Checkbox("Greater than", group1, false);
		radio3.reshape(24, 145, 150, 25);
		keyPressManagerPanel1.add(radio3);
		label3 = new Label("Alpha:");
		label3.reshape(24, 175, 150, 25);
		keyPressManagerPanel1.add(label3);
		textField2 = new TextField();
		textField2.reshape(24, 200, 124, 30);
		keyPressManagerPanel1.add(textField2);
		label4 = new Label("%");
		label4.reshape(150, 200, 30, 25);
		keyPressManagerPanel1.add(label4);
		if (m_parameter == 2) {
			checkbox1 = new Checkbox("Assume equal sigmas");
			checkbox1.reshape(24, 250, 150, 25);
			keyPressManagerPanel1.add(checkbox1);
		}
		button1 = new Button("OK");
		button1.reshape(180, 20, 70, 25);
		keyPressManagerPanel1.add(button1);
		button2 = new Button("Cancel");
		button2.reshape(180, 50, 70, 25);
		keyPressManagerPanel1.add(button2);
		button3 = new Button("Help");
		button3.reshape(180, 80, 70, 25);
		keyPressManagerPanel1.add(button3);
		setTitle("Hypothesis Test Options");
		setStates();
	}

	public boolean handleEvent(Event event) {
		if (event.id == 201) {
			hide();
			dispose();
			return true;
		}
		if (event.target == button1 && event.id == 1001) {
			button1_Clicked(event);
			return true;
		}
		if (event.target == button2 && event.id == 1001) {
			button2_Clicked(event);
			return true;
		}
		if (event.target == button3 && event.id == 1001) {
			button3_Clicked(event);
			return true;
		}
		return super.handleEvent(event);
	}

	public void setStates() {
		// function to initialize text fields
		switch (m_parameter) {
		// Case mean 1 sample
		case 0:
			// NULL hypothesis double
			textField1.setText(Misc.toString(m_data.nullhyp1));
			// confidence level
			textField2.setText(Misc.toString(100.0 - m_data.conflevel1));
			// choices for the alternative hypothesis
			// case not equals
			if (m_data.althyp1 == 0) {
				radio1.setState(true);
			} else {
				radio1.setState(false);
			}
			// less than
			if (m_data.althyp1 == 1) {
				radio2.setState(true);
			} else {
				radio2.setState(false);
			}
			// greater than
			if (m_data.althyp1 == 2) {
				radio3.setState(true);
			} else {
				radio3.setState(false);
			}
			// Mean diff 2 samples
			break;
		case 2:
			// NULL hypothesis double
			textField1.setText(Misc.toString(m_data.nullhyp1));
			// confidence level
			textField2.setText(Misc.toString(100.0 - m_data.conflevel1));
			// choices for the alternative hypothesis
			// case not equals
			if (m_data.althyp1 == 0) {
				radio1.setState(true);
			} else {
				radio1.setState(false);
			}
			// less than
			if (m_data.althyp1 == 1) {
				radio2.setState(true);
			} else {
				radio2.setState(false);
			}
			// greater than
			if (m_data.althyp1 == 2) {
				radio3.setState(true);
			} else {
				radio3.setState(false);
			}
			if (m_parameter == 2) {
				if (m_data.opts[5] == 1) {
					checkbox1.setState(true);
				} else {
					checkbox1.setState(false);
				}
			}
			break;
		// Case sigma and ratio of variances
		case 1:
		case 3:
			// NULL hypothesis double
			textField1.setText(Misc.toString(m_data.nullhyp2));
			// confidence level
			textField2.setText(Misc.toString(100.0 - m_data.conflevel2));
			// choices for the alternative hypothesis
			// case not equals
			if (m_data.althyp2 == 0) {
				radio1.setState(true);
			} else {
				radio1.setState(false);
			}
			// less than
			if (m_data.althyp2 == 1) {
				radio2.setState(true);
			} else {
				radio2.setState(false);
			}
			// greater than
			if (m_data.althyp2 == 2) {
				radio3.setState(true);
			} else {
				radio3.setState(false);
			}
			break;
		// Case median
		case 4:
			// NULL hypothesis Text
			textField1.setText(Misc.toString(m_data.dopts[1]));
			// confidence level
			textField2.setText(Misc.toString(m_data.dopts[2]));
			// choices for the alternative hypothesis
			// case not equals
			if (m_data.opts[4] == 0) {
				radio1.setState(true);
			} else {
				radio1.setState(false);
			}
			// less than
			if (m_data.opts[4] == 1) {
				radio2.setState(true);
			} else {
				radio2.setState(false);
			}
			// greater than
			if (m_data.opts[4] == 2) {
				radio3.setState(true);
			} else {
				radio3.setState(false);
			}
			break;
		// Case 1 sample binomial
		case 5:
			// NULL hypothesis double
			textField1.setText(Misc.toString(m_data.nullhyp1));
			// confidence level
			textField2.setText(Misc.toString(100.0 - m_data.conflevel1));
			// choices for the alternative hypothesis
			// case not equals
			if (m_data.althyp1 == 0) {
				radio1.setState(true);
			} else {
				radio1.setState(false);
			}
			// less than
			if (m_data.althyp1 == 1) {
				radio2.setState(true);
			} else {
				radio2.setState(false);
			}
			// greater than
			if (m_data.althyp1 == 2) {
				radio3.setState(true);
			} else {
				radio3.setState(false);
			}
			break;
		// Case 1 sample Poisson
		case 6:
			// NULL hypothesis double
			textField1.setText(Misc.toString(m_data.nullhyp1));
			// confidence level
			textField2.setText(Misc.toString(100.0 - m_data.conflevel1));
			// choices for the alternative hypothesis
			// case not equals
			if (m_data.althyp1 == 0) {
				radio1.setState(true);
			} else {
				radio1.setState(false);
			}
			// less than
			if (m_data.althyp1 == 1) {
				radio2.setState(true);
			} else {
				radio2.setState(false);
			}
			// greater than
			if (m_data.althyp1 == 2) {
				radio3.setState(true);
			} else {
				radio3.setState(false);
			}
			break;
		// Case Test Difference Between Two Propotions
		case 7:
			// NULL hypothesis double
			textField1.setText(Misc.toString(m_data.nullhyp1));
			// confidence level
			textField2.setText(Misc.toString(100.0 - m_data.conflevel1));
			// choices for the alternative hypothesis
			// case not equals
			if (m_data.althyp1 == 0) {
				radio1.setState(true);
			} else {
				radio1.setState(false);
			}
			// less than
			if (m_data.althyp1 == 1) {
				radio2.setState(true);
			} else {
				radio2.setState(false);
			}
			// greater than
			if (m_data.althyp1 == 2) {
				radio3.setState(true);
			} else {
				radio3.setState(false);
			}
			break;
		// Case Test Difference Between Two Rates
		case 8:
			// NULL hypothesis double
			textField1.setText(Misc.toString(m_data.nullhyp1));
			// confidence level
			textField2.setText(Misc.toString(100.0 - m_data.conflevel1));
			// choices for the alternative hypothesis
			// case not equals
			if (m_data.althyp1 == 0) {
				radio1.setState(true);
			} else {
				radio1.setState(false);
			}
			// less than
			if (m_data.althyp1 == 1) {
				radio2.setState(true);
			} else {
				radio2.setState(false);
			}
			// greater than
			if (m_data.althyp1 == 2) {
				radio3.setState(true);
			} else {
				radio3.setState(false);
			}
			break;
		}
	}

	public boolean getStates() {
		// function to gather response codes
		switch (m_parameter) {
		// Case mean 1 sample
		case 0:
			if (!m_dv.DV_Double(textField1, label1.getText(), -32768, -32768,
			 false)) {
				return false;
			} else {
				m_data.nullhyp1 = Misc.MakeNumber(textField1.getText());
				// confidence level
				if (!m_dv.DV_Double(textField2, label3.getText(), 0, 50, false, false,
				 true)) {
					return false;
				}
				m_data.conflevel1 = 100.0 - Misc.MakeNumber(textField2.getText());
				// choices for the alternative hypothesis
				// case not equals
				if (radio1.getState()) {
					m_data.althyp1 = 0;
					// less than
				} else if (radio2.getState()) {
					m_data.althyp1 = 1;
					// greater than
				} else if (radio3.getState()) {
					m_data.althyp1 = 2;
				}
			}
			break;
		// Case difference between means of 2 samples
		case 2:
			if (!m_dv.DV_Double(textField1, label1.getText(), -32768, -32768,
			 false)) {
				return false;
			} else {
				m_data.nullhyp1 = Misc.MakeNumber(textField1.getText());
				// confidence level
				if (!m_dv.DV_Double(textField2, label3.getText(), 0, 50, false, false,
				 true)) {
					return false;
				}
				m_data.conflevel1 = 100.0 - Misc.MakeNumber(textField2.getText());
				// choices for the alternative hypothesis
				// case not equals
				if (radio1.getState()) {
					m_data.althyp1 = 0;
					// less than
				} else if (radio2.getState()) {
					m_data.althyp1 = 1;
					// greater than
				} else if (radio3.getState()) {
					m_data.althyp1 = 2;
				}
				if (m_parameter == 2) {
					if (checkbox1.getState()) {
						m_data.opts[5] = 1;
					} else {
						m_data.opts[5] = 0;
					}
				}
			}
			break;
		// Case sigma and ratio of variances
		case 1:
		case 3:
			if (!m_dv.DV_Double(textField1, label1.getText(), 0, -32768, false,
			 false, false)) {
				return false;
			} else {
				m_data.nullhyp2 = Double.valueOf(textField1.getText());
				// confidence level
				if (!m_dv.DV_Double(textField2, label3.getText(), 0, 50, false, false,
				 true)) {
					return false;
				}
				m_data.conflevel2 = 100.0 - Double.valueOf(textField2.getText());
				// choices for the alternative hypothesis
				// case not equals
				if (radio1.getState()) {
					m_data.althyp2 = 0;
					// less than
				} else if (radio2.getState()) {
					m_data.althyp2 = 1;
					// greater than
				} else if (radio3.getState()) {
					m_data.althyp2 = 2;
				}
			}
			break;
		// Case median
		case 4:
			if (!m_dv.DV_Double(textField1, label1.getText(), -32768, -32768,
			 false)) {
				return false;
			} else {
				m_data.dopts[1] = Misc.MakeNumber(textField1.getText());
				// confidence level
				if (!m_dv.DV_Double(textField2, label3.getText(), 0, 50, false, false,
				 true)) {
					return false;
				}
				m_data.dopts[2] = Misc.MakeNumber(textField2.getText());
				// choices for the alternative hypothesis
				// case not equals
				if (radio1.getState()) {
					m_data.opts[4] = 0;
					// less than
				} else if (radio2.getState()) {
					m_data.opts[4] = 1;
					// greater than
				} else if (radio3.getState()) {
					m_data.opts[4] = 2;
				}
			}
			break;
		// Case 1 sample binomial
		case 5:
			if (!m_dv.DV_Double(textField1, label1.getText(), 0, 1, false, false,
			 false)) {
				return false;
			} else {
				m_data.nullhyp1 = Double.valueOf(textField1.getText());
				// confidence level
				if (!m_dv.DV_Double(textField2, label3.getText(), 0, 50, false, false,
				 true)) {
					return false;
				}
				m_data.conflevel1 = 100.0 - Double.valueOf(textField2.getText());
				// choices for the alternative hypothesis
				// case not equals
				if (radio1.getState()) {
					m_data.althyp1 = 0;
					// less than
				} else if (radio2.getState()) {
					m_data.althyp1 = 1;
					// greater than
				} else if (radio3.getState()) {
					m_data.althyp1 = 2;
				}
			}
			break;
		// Case 1 sample Poisson
		case 6:
			if (!m_dv.DV_Double(textField1, label1.getText(), 0, -32768, false,
			 false, false)) {
				return false;
			} else {
				m_data.nullhyp1 = Double.valueOf(textField1.getText());
				// confidence level
				if (!m_dv.DV_Double(textField2, label3.getText(), 0, 50, false, false,
				 true)) {
					return false;
				}
				m_data.conflevel1 = 100.0 - Double.valueOf(textField2.getText());
				// choices for the alternative hypothesis
				// case not equals
				if (radio1.getState()) {
					m_data.althyp1 = 0;
					// less than
				} else if (radio2.getState()) {
					m_data.althyp1 = 1;
					// greater than
				} else if (radio3.getState()) {
					m_data.althyp1 = 2;
				}
			}
			break;
		// Case Test Difference Between Two Propotions
		case 7:
			if (!m_dv.DV_Double(textField1, label1.getText(), -1, 1, false, false,
			 false)) {
				return false;
			} else {
				m_data.nullhyp1 = Double.valueOf(textField1.getText());
				// confidence level
				if (!m_dv.DV_Double(textField2, label3.getText(), 0, 50, false, false,
				 true)) {
					return false;
				}
				m_data.conflevel1 = 100.0 - Double.valueOf(textField2.getText());
				// choices for the alternative hypothesis
				// case not equals
				if (radio1.getState()) {
					m_data.althyp1 = 0;
					// less than
				} else if (radio2.getState()) {
					m_data.althyp1 = 1;
					// greater than
				} else if (radio3.getState()) {
					m_data.althyp1 = 2;
				}
			}
			break;
		// Case Test Difference Between Two Rates
		case 8:
			if (!m_dv.DV_Double(textField1, label1.getText(), -32768, -32768,
			 false)) {
				return false;
			} else {
				m_data.nullhyp1 = Double.valueOf(textField1.getText());
				// confidence level
				if (!m_dv.DV_Double(textField2, label3.getText(), 0, 50, false, false,
				 true)) {
					return false;
				}
				m_data.conflevel1 = 100.0 - Double.valueOf(textField2.getText());
				// choices for the alternative hypothesis
				// case not equals
				if (radio1.getState()) {
					m_data.althyp1 = 0;
					// less than
				} else if (radio2.getState()) {
					m_data.althyp1 = 1;
					// greater than
				} else if (radio3.getState()) {
					m_data.althyp1 = 2;
				}
			}
			break;

		}
		return true;
	}
}
