package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SecondaryPressListenerE extends MouseAdapter {
	
	private MainFrame owner;
	
	SecondaryPressListenerE(MainFrame owner) {
		this.owner = owner;
	}
	
    @Override
    public final void mousePressed(MouseEvent event) {
    	MainFrame.handleSecondaryPress(owner, event);
    }

}
