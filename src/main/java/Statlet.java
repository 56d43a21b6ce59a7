/*
 * Defines the contract a StatletFrame host uses for each pluggable statlet: name, group and rank
 * metadata, a count of instances, a per-instance number, ID string and card key, and the init,
 * handleEvent and cleanUp lifecycle.
 */
import java.awt.Event;

/**
 * Abstract class for Statlets.
 *
 */
public abstract class Statlet {

   //---Methods implemented by subclass ---
   public abstract String getName();

   public abstract Integer getRank();
   
   public abstract String getGroupName();

   public abstract String getSubGroupName();

   /**
    * These are instance methods, but StatisticsStatlet backs them with a static field shared by
    * all of its instances.
    */
   public abstract int getTotalCount();

   public abstract void setTotalCount(int ndx);

   public abstract String getIDString();

   public abstract void setIDString(String id);

   public abstract int getIDNumber();

   public abstract void setIDNumber(int ndx);

   public abstract String getCardID();

   public abstract void setCardID(String id);

   /**
    * Receives the same kind of frame as init, so an implementation can remove whatever init added
    * to it.
    */
   public abstract void cleanUp(StatletFrame parent);
   
   public abstract void init(StatletFrame parent);
   
   public abstract boolean handleEvent(Event evt);
}
