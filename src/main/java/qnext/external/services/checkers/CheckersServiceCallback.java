/*
 * Sets up one checkers service instance: the constructor registers the panel template, starts the
 * outgoing message thread, builds the FrameLayout around that thread and then runs SkinInitTask,
 * which reads this object's fields to build the skin and board. parseAction ignores every query.
 */
package qnext.external.services.checkers;

import com.qnext.skin.ApplicationCallback;
import com.qnext.skin.InstanceQuery;
import com.qnext.skin.SkinFrame;
import com.qnext.utility.Toolbox;

import javax.swing.JPanel;

import qnext.services.api.BroadcastNode;
import qnext.services.api.ClientAPI;
import qnext.services.api.SkinAPI;

/**
 * Application callback of the checkers service
 */
final class CheckersServiceCallback implements ApplicationCallback {
    public FrameLayout layout = null;
    BroadcastNode broadcastNode;

    /**
     * Shared across instances; the first callback gets id 100, the next 101, and so on.
     */
    private static int nextInstanceId = 100;
    JPanel panel = null;                       // Main screen
    SkinFrame frame = null;
    int instanceId = 0;
    /**
     * Lets SkinInitTask call initSkin only once for this callback.
     */
    boolean firstRun = true;

    public CheckersServiceCallback(ClientAPI clientAPI, SkinFrame frame, JPanel panel, SkinAPI skinAPI, BroadcastNode broadcastNode, String name) {
        // Link to host
        this.broadcastNode = broadcastNode;

        this.panel = panel;
        this.frame = frame;
        this.instanceId = nextInstanceId++;

        // Load configuration template for client panel
        skinAPI.getUtility().addChildTemplate(this.frame, this, "CHECKERS.SERVICE", this.panel, this.instanceId);

        // Start message sender
        MessageRunnble messageRunnble = new MessageRunnble(broadcastNode);
        messageRunnble.start();

        layout = new FrameLayout(clientAPI, skinAPI, this.frame, this.instanceId, name, messageRunnble);

        // Run Visualization!
        SkinInitTask skinInitTask = new SkinInitTask(this);
        // Must come last: SkinInitTask reads layout, panel, frame, instanceId and broadcastNode,
        // all assigned above.
        Toolbox.invokeAndWait(skinInitTask);
    }

    /**
     * Call back to execute action patterns
     */
    public final void parseAction(InstanceQuery query, String[] props, int len) {}
}
