package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PrimaryPressListenerB extends MouseAdapter {
	
	private MainFrame owner;
	
	PrimaryPressListenerB(MainFrame owner) {
		this.owner = owner;
	}
	
    @Override
    public final void mousePressed(MouseEvent event) {
    	MainFrame.handlePrimaryPress(owner, event);
    }

}
