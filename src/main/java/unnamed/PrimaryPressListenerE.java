package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PrimaryPressListenerE extends MouseAdapter {
	
	private MainFrame owner;
	
	PrimaryPressListenerE(MainFrame owner) {
		this.owner = owner;
	}
	
    @Override
    public final void mousePressed(MouseEvent event) {
    	MainFrame.handlePrimaryPress(owner, event);
    }

}
