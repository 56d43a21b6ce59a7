/*
 * Registers the one-column plotting tool with a statlet host. The static name, group, subgroup and
 * rank describe it for listing and sorting. init builds a OneplotExec sized to the StatletFrame's
 * inner area and adds its tab panel to the frame's card layout under a card ID. handleEvent
 * forwards everything to that exec, and cleanUp detaches the panel again. init must run before
 * either of these, because both dereference m_exec.
 */
import java.awt.Dimension;
import java.awt.Event;

public class OneplotStatlet extends Statlet {
        // name of class (canonical)
        private static String Name = "One Variable";
        // Name of group it should be in
        private static String GroupName = "Plot";
        // Name of a subgroup, or null if not part of group
        private static String SubGroupName = null;
        // used in sorting a group
        private static Integer Rank = new Integer("1010");

        /**
         * This is static, so it is shared by every instance and counts how many init calls have
         * run.
         */
        private static int TotalCount = 0;
        private int idNumber;
        private String IDString;
        private String cardID;
        private OneplotExec m_exec;

        public OneplotStatlet() {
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
                // The insets are subtracted from both sizes: a 500x400 frame with insets 4 left, 4
                // right, 23 top and 4 bottom gives a 492x373 panel.
                Dimension size = sf.size();
                m_exec = new OneplotExec(sf, "", 0, size.width - sf.insets().left - sf.insets().right,
                        size.height - sf.insets().top - sf.insets().bottom,sf.nrows,sf.ncols);
                // The counter is raised before it is read, so the first instance becomes number 1,
                // "One Variable 1", and the second becomes "One Variable 2".
                setTotalCount(getTotalCount()+1);
                setIDNumber(getTotalCount());
                setIDString(getName()+" "+getTotalCount() );
                // The card ID is the clock time in milliseconds with the prefix "ID#"; cleanUp
                // relies on the same panel to find the card.
                setCardID("ID#"+System.currentTimeMillis());
                sf.card.addLayoutComponent(getCardID(), m_exec.tabPanel);
        }

        public boolean handleEvent(Event evt) {
                return m_exec.handleEvent(evt);
        }

        /**
         * It undoes init in reverse order: the tabs, then the card layout entry, then the
         * component.
         */
        public void cleanUp(StatletFrame sf) {
                // clean up for dispose
                m_exec.tabPanel.removeAllTabPanels();
                sf.card.removeLayoutComponent(m_exec.tabPanel);
                sf.remove(m_exec.tabPanel);
        }

}
