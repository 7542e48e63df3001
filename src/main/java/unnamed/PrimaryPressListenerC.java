package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PrimaryPressListenerC extends MouseAdapter {
	
	private MainFrame owner;
	
	PrimaryPressListenerC(MainFrame owner) {
		this.owner = owner;
	}
	
    @Override
    public final void mousePressed(MouseEvent event) {
    	MainFrame.handlePrimaryPress(owner, event);
    }

}
