/*
 * Keeps both players' scores per round, the turn count and an opening flag for the current round.
 * Scores are cumulative: advanceRound carries each total forward, so counts[p][round] is the
 * running score that add grows and getCurrent reads. The opening flag and turns decide stock
 * draws, discard takes and passing, and read and write save the played rounds in a fixed order.
 */
package app.game;

public class RoundTally extends GameBase {
    private int[][] counts = new int[2][100];
    private int round;
    private int turns;
    private boolean opening;


    RoundTally() {
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < 2; j++) {
                counts[j][i] = 0;
            }
        }
        
        round = 0;
        turns = 0;
        opening = true;
    }

    /**
     * During the opening the two never agree: turns 0 to 2 allow only the discard, and 3 and up
     * only the stock.
     */
    public boolean canDrawStock() {
        return !opening || turns > 2;
    }

    public int valueAt(int player, int r) {
        // A negative round means the current one.
        r = r < 0 ? round : r;
        return counts[player][r];
    }

    public boolean isLeader(int player) {
        int lead = 0;
        
        for (int i = 1; i < 2; i++) {
            if (counts[i][round] > counts[lead][round]) {
                lead = i;
            }
        }
        
        // Ties count as leading: with 40 each, both players get true.
        return counts[player][round] == counts[lead][round];
    }

    /**
     * The order must match write: round, then both players for rounds 0..round, then turns and
     * opening. With round 1 that is six ints and a bool.
     */
    public void read(SaveData data) {
        round = data.readInt();
        
        // Only rounds 0 to round are read; later rounds keep their old counts.
        for (int i = 0; i <= round; i++) {
            for (int j = 0; j < 2; j++) {
                counts[j][i] = data.readInt();
            }
        }
        
        turns = data.readInt();
        opening = data.readBool();
    }

    public void advanceRound() {
        round += 1;
        
        for (int i = 0; i < 2; i++) {
            counts[i][round] = counts[i][round - 1];
        }
        
        turns = 0;
        opening = true;
    }

    public void reset() {
        round = 0;
        
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < 2; j++) {
                counts[j][i] = 0;
            }
        }
        
        turns = 0;
        opening = true;
    }

    public void write(SaveData data) {
        data.writeInt(round);
        
        for (int i = 0; i <= round; i++) {
            for (int j = 0; j < 2; j++){
                data.writeInt(counts[j][i]);
            }
        }
        
        data.writeInt(turns);
        data.writeBool(opening);
    }
    
    /**
     * Both this and canDrawStock return true after the opening. Only turns decide during it.
     */
    public boolean canTakeDiscard() {
        return !opening || turns <= 2;
    }    
    
    public void add(int player, int value) {
        counts[player][round] += value;
    }
    
    public void setOpening(boolean opening) {
        this.opening = opening;
    }
    
    public int getRound() {
        return round;
    }
    
    public int getCurrent(int player) {
        return valueAt(player, -1);
    }
    
    public boolean hasReachedGoal() {
        for (int i = 0; i < 2; i++) {
            // Either player's running total reaching 100 or more is enough.
            if (counts[i][round] >= 100) {
                return true;
            }
        }
        
        return false;
    }
    
    public void addTurn() {
        turns += 1;
    }
    
    /**
     * Needs two or more turns, while canDrawStock needs three.
     */
    public boolean lastPlayerPassed() {
        return turns > 1 && opening;
    }
    
    public boolean canPass() {
        // At two turns during the opening, both this and lastPlayerPassed are true.
        return turns <= 2 && opening;
    }
}
