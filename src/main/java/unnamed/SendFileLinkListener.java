/*
 * Forwards every mouse press on its component to MainFrame.handleLinkPress with the owning frame.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SendFileLinkListener extends MouseAdapter {

	private MainFrame owner;
	
	SendFileLinkListener(MainFrame owner) {
		this.owner = owner;
	}

    @Override
    public final void mousePressed(MouseEvent event) {
    	MainFrame.handleLinkPress(owner, event);
    }

}
