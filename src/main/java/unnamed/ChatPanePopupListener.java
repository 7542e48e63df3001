/*
 * Forwards every mouse press on its component to MainFrame.handlePopupPress along with the owning
 * frame.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ChatPanePopupListener extends MouseAdapter {
	
	private MainFrame owner;
	
	ChatPanePopupListener(MainFrame owner) {
		this.owner = owner;
	}
	
    @Override
    public final void mousePressed(MouseEvent event) {
    	MainFrame.handlePopupPress(owner, event);
    }

}
