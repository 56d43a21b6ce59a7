/*
 * Asks whether to save the current file and routes the answer. Yes closes the dialog and passes
 * the exiting flag and the follow-up code m_flag to SaveFile on an AppFrame or WebFrameFX parent.
 * No closes the dialog and, when exiting, the parent frame too, then runs the follow-up itself: 1
 * opens a NewDialog, and 2 picks a file and opens an AsciiDialog sized by m_maxrows and m_maxcols.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;

public class YesNoSaveFileDialog extends Dialog{
  
    boolean m_exiting=false;
    int m_flag;
    int m_maxrows,m_maxcols;

public YesNoSaveFileDialog(Frame parent, boolean modal, boolean exiting, int flag, int maxrows, int maxcols){
  super(parent, modal);
  m_exiting=exiting;
  m_flag=flag;
	m_maxrows=maxrows;
	m_maxcols=maxcols;
  //{{INIT_CONTROLS
  setLayout(null);
  // The peer must exist before insets() returns real values for the absolute positions below.
  addNotify();
  resize(insets().left + insets().right + 264,insets().top + insets().bottom + 98);
  label1 = new java.awt.Label("Do you want to save the current file?");
  label1.reshape(insets().left + 12,insets().top + 12,228,25);
  add(label1);
  button1 = new java.awt.Button("Yes");
  button1.reshape(insets().left + 48,insets().top + 48,60,25);
  add(button1);
  button2 = new java.awt.Button("No");
  button2.reshape(insets().left + 156,insets().top + 48,60,25);
  add(button2);
  setTitle("STATLETS - Question");
  setResizable(false);
  //}}

}

public YesNoSaveFileDialog(Frame parent, String title, boolean modal){
  // Defaults to no exit, no follow-up action, and 100 rows by 10 columns for any later import.
  this(parent, modal,false,0,100,10);
  setTitle(title);
}

public boolean handleEvent(Event event){
  
    // Closing the window only disposes the dialog, so neither the save nor the follow-up runs.
    if(event.id == Event.WINDOW_DESTROY){
    hide();
    dispose();
    return(true);
    }

    // 1001 is the value of Event.ACTION_EVENT, which a button press sends.
    if(event.target == button1 && event.id==1001){   //Yes Button
        button1_Clicked(event);
        return(true);
    }

  
    if(event.target == button2 && event.id==1001){   //No Button
        button2_Clicked(event);
        return(true);
    }
  
  return super.handleEvent(event);
}
  //{{DECLARE_CONTROLS
  Label label1;
  Button button1;
  Button button2;
  //}}

	void button2_Clicked(Event event) {
  //No is pressed
	hide();
  dispose();

	if (m_exiting){
		// The parent is cast to StatletFrame here; only an AppFrame parent also ends the JVM.
		getParent().hide();
		((StatletFrame)(getParent())).dispose();
		if(getParent() instanceof AppFrame){
			System.exit(0);
		}
	}
	if (m_flag == 1){
    new NewDialog((StatletFrame)getParent(),true).show();
	} else if (m_flag == 2){
		if(getParent() instanceof AppFrame){
    	((AppFrame)(getParent())).openFileDialog1.setFile(((StatletFrame)getParent()).fileName);
    	((AppFrame)(getParent())).openFileDialog1.show();
    	// A cancelled file chooser gives null, which leaves the file name, the title and the data
    	// unchanged.
    	if (((AppFrame)(getParent())).openFileDialog1.getFile() == null) return;
    	((StatletFrame)getParent()).fileName =
        	((AppFrame)(getParent())).openFileDialog1.getDirectory() + ((AppFrame)(getParent())).openFileDialog1.getFile();
  	}else if(getParent() instanceof WebFrameFX){
    	((WebFrameFX)(getParent())).openFileDialog1.setFile(((StatletFrame)getParent()).fileName);
    	((WebFrameFX)(getParent())).openFileDialog1.show();
    	if (((WebFrameFX)(getParent())).openFileDialog1.getFile() == null) return;
    	((StatletFrame)getParent()).fileName =
        	((WebFrameFX)(getParent())).openFileDialog1.getDirectory() + ((WebFrameFX)(getParent())).openFileDialog1.getFile();
  	}
    // Reached after a file is chosen, or at once when the parent is neither an AppFrame nor a
    // WebFrameFX.
    new AsciiDialog((StatletFrame)(getParent()),0,false,0,m_maxrows,m_maxcols).show();
  
    ((StatletFrame)getParent()).setTitle("STATLETS - "+((StatletFrame)getParent()).fileName);
  }
	
	}

	void button1_Clicked(Event event) {
  //Yes is pressed
    hide();
    dispose();
    if(getParent() instanceof AppFrame){
      ((AppFrame)(getParent())).SaveFile(m_exiting,m_flag);
    }else if(getParent() instanceof WebFrameFX){
      ((WebFrameFX)(getParent())).SaveFile(m_exiting,m_flag);
    }
    
	}

}
