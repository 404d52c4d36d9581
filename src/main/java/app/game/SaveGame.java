/*
 * Writes and reads the persisted game as one sequence: a key string, an int, the game flags, the
 * stock and discard piles, a player count with each player's hand and slot, the current player's
 * index and the tally. load must read the fields in exactly the order that save writes them. load
 * applies the defaults first, so a missing or mismatched key leaves a fresh game. gameMode, score
 * and targetScore are set only by those defaults and are never stored.
 */
package app.game;

/**
 * Saves and restores the game state: settings, piles, player hands, the
 * current player and the round tally.
 *
 * <p>{@link #load()} first resets the defaults and then reads the saved data
 * if its key matches.
 */
public class SaveGame extends SaveData
{
    private void resetState()
    {
        this.game.savedMode = 2;
        this.game.round = 0;
        this.game.dealer = 1;
        this.game.knocked = false;
        this.game.sortMode = 1;
        this.game.firstTurn = true;
        this.game.soundEnabled = true;
        this.game.gameMode = 2;
        this.game.score = 40;
        this.game.targetScore = ScreenLayout.getZeroOffset();
    }

    void load()
    {
        this.resetState();
        if(!this.checkKey("GINRUMMY.A."))
            return;
        // The int written after the key is read and discarded.
        this.readInt();
        this.game.savedMode = this.readInt();
        this.game.round = this.readInt();
        this.game.dealer = this.readInt();
        this.game.knocked = this.readBool();
        this.game.sortMode = this.readInt();
        this.game.firstTurn = this.readBool();
        this.game.soundEnabled = this.readBool();
        this.game.stockPile.load(this);
        this.game.discardPile.load(this);
        // The player count comes from the data itself; save always writes 2.
        int i = this.readInt();


        for(int j = 0; j < i; j++)
        {
            this.game.players[j].load(this);
        }
        i = this.readInt();
        this.game.currentPlayer = this.game.players[i];
        this.game.tally.read(this);
    }

    public void save()
    {
        int i = 2;
        this.writeString("GINRUMMY.A.");
        this.writeInt(538382361);
        this.writeInt(this.game.savedMode);
        this.writeInt(this.game.round);
        this.writeInt(this.game.dealer);
        this.writeBool(this.game.knocked);
        this.writeInt(this.game.sortMode);
        this.writeBool(this.game.firstTurn);
        this.writeBool(this.game.soundEnabled);
        this.game.stockPile.save(this);
        this.game.discardPile.save(this);

        this.writeInt(i);
        int j = 0;
        for(; j < i; j++)
        {
            this.game.players[j].save(this);
        }

        j = 0;

        // The current player is stored as its index in players, and the scan requires
        // currentPlayer to be one of them.
        while(this.game.players[j] != this.game.currentPlayer)
        {
            j++;
        }

        this.writeInt(j);
        this.game.tally.write(this);


        this.flushSave();
    }
}
