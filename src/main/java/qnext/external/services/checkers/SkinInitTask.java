/*
 * Builds the board for a CheckersServiceCallback, calling initSkin only on the first run and
 * createBoard on every run.
 */
package qnext.external.services.checkers;

/**
 * Skin initialization task
 */
final class SkinInitTask implements Runnable {
    private CheckersServiceCallback owner;

    SkinInitTask(CheckersServiceCallback owner) {
        this.owner = owner;
    }

    /**
     * Execute method
     */
    public final void run() {
        if (owner.firstRun) {
            // Cleared before initSkin so a repeat run skips it.
            owner.firstRun = false;
            owner.layout.initSkin();
        }
        owner.layout.createBoard(owner.panel, owner.frame, owner.instanceId, owner.broadcastNode);
    }
}
