package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PrimaryPressListenerA extends MouseAdapter {
	
	private MainFrame owner;
	
	PrimaryPressListenerA(MainFrame owner) {
		this.owner = owner;
	}
	
    @Override
    public final void mousePressed(MouseEvent event) {
    	MainFrame.handlePrimaryPress(owner, event);
    }

}
