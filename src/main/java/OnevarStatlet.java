/*
 * Registers a one-sample analysis tool with a statlet host. The static name, group "Analyze",
 * subgroup "One Sample" and rank 3010 place it in the host's listing. init builds an AnalysisExec
 * that fills the StatletFrame's area inside its insets, and files its tab panel in the frame's
 * card layout under a clock-based card ID. Events are passed straight to that exec, and cleanUp
 * removes the panel. Because handleEvent and cleanUp use m_exec without a check, they depend on
 * init having run first.
 */
import java.awt.Dimension;
import java.awt.Event;

public class OnevarStatlet extends Statlet {
        // name of class (canonical)
        private static String Name = "One Variable Analysis";
        // Name of group it should be in
        private static String GroupName = "Analyze";
        // Name of a subgroup, or null if not part of group
        private static String SubGroupName = "One Sample";
        // used in sorting a group
        private static Integer Rank = new Integer("3010");

        /**
         * This counter is static and belongs to this class alone, so it counts only analysis
         * instances.
         */
        private static int TotalCount = 0;
        private int idNumber;
        private String IDString;
        private String cardID;
        private AnalysisExec m_exec;

        public OnevarStatlet() {
        }

        public String getName() {
                return Name;
        }

        public Integer getRank() {
                return Rank;
        }

        public String getGroupName() {
                return GroupName;
        }

        public String getSubGroupName() {
                return SubGroupName;
        }

        public int getTotalCount() {
                return TotalCount;
        }

        public void setTotalCount(int t) {
                TotalCount=t;
        }

        public int getIDNumber() {
                return idNumber;
        }

        public void setIDNumber(int n) {
                idNumber=n;
        }

        public String getIDString() {
                return IDString;
        }

        public void setIDString(String s) {
                IDString=s;
        }

        public String getCardID() {
                return cardID;
        }

        public void setCardID(String s) {
                cardID=s;
        }


        public void init(StatletFrame sf) {
                // The panel gets the frame size less its insets; for example, a 600x450 frame with
                // insets of 5, 5, 25 and 5 gives 590x420.
                Dimension size = sf.size();
                m_exec = new AnalysisExec(sf, "", 0, size.width - sf.insets().left - sf.insets().right,
                        size.height - sf.insets().top - sf.insets().bottom,sf.nrows,sf.ncols);
                // The ID number and the label come from the updated count, so the third instance
                // is "One Variable Analysis 3".
                setTotalCount(getTotalCount()+1);
                setIDNumber(getTotalCount());
                setIDString(getName()+" "+getTotalCount() );
                setCardID("ID#"+System.currentTimeMillis());
                // The exec's tabPanel is registered under the new card ID so that the frame's card
                // layout can switch to it.
                sf.card.addLayoutComponent(getCardID(), m_exec.tabPanel);
        }

        public boolean handleEvent(Event evt) {
                return m_exec.handleEvent(evt);
        }

        /**
         * It reverses init: the tabs are cleared, the card entry is removed, then the panel is
         * taken off the frame.
         */
        public void cleanUp(StatletFrame sf) {
                // clean up for dispose
                m_exec.tabPanel.removeAllTabPanels();
                sf.card.removeLayoutComponent(m_exec.tabPanel);
                sf.remove(m_exec.tabPanel);
        }

}
