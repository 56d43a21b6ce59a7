/*
 * Shows a modal message box with a wrapped text label, an OK button and an optional image, placed
 * by absolute positions under a null layout. Clicking OK hides and disposes the dialog through the
 * AWT handleEvent path.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.net.URL;

import symantec.itools.awt.WrappingLabel;
import symantec.itools.multimedia.ImageViewer;

public class ErrorDialog extends Dialog {
   Button okButton;
   WrappingLabel wrappingLabel1;

   public boolean handleEvent(Event event) {
      // Event id 1001 is the AWT action event raised when the button is pressed; every other event
      // goes to the default handling.
      if (event.target == okButton && event.id == 1001) {
         this.okButton_Clicked(event);
         return true;
      } else {
         return super.handleEvent(event);
      }
   }

   void okButton_Clicked(Event event) {
      this.hide();
      this.dispose();
   }

   public ErrorDialog(Frame parent, String title, String label, URL image) {
      super(parent, title, true);
      this.setLayout(null);
      // addNotify creates the native peer first, so insets() returns the real border sizes that
      // the size and positions below depend on.
      this.addNotify();
      this.resize(this.insets().left + this.insets().right + 216, this.insets().top + this.insets().bottom + 135);
      this.okButton = new Button("OK");
      this.okButton.reshape(this.insets().left + 84, this.insets().top + 84, 60, 25);
      this.add(this.okButton);
      this.wrappingLabel1 = new WrappingLabel();
      this.wrappingLabel1.reshape(this.insets().left + 12, this.insets().top + 12, 192, 60);
      this.add(this.wrappingLabel1);
      this.wrappingLabel1.setText("");
      this.setTitle(title);
      this.wrappingLabel1.setText(label);
      if (image != null) {
         ImageViewer s = new ImageViewer(image);
         this.add(s);
      }

   }

   /**
    * All three shorter constructors delegate to the four-argument one, which always builds a modal
    * dialog; they use the title "Attention" and no image.
    */
   public ErrorDialog(Frame parent) {
      this(parent, "Attention", "Event", (URL)null);
   }

   public ErrorDialog(Frame parent, boolean modal) {
      this(parent);
   }

   public ErrorDialog(Frame parent, String label, boolean modal) {
      this(parent, "Attention", label, (URL)null);
   }
}
