package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SecondaryPressListenerA extends MouseAdapter {
	
	private MainFrame owner;
	
	SecondaryPressListenerA(MainFrame owner) {
		this.owner = owner;
	}
	
    @Override
    public final void mousePressed(MouseEvent event) {
    	MainFrame.handleSecondaryPress(owner, event);
    }

}
