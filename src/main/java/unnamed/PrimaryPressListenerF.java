package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PrimaryPressListenerF extends MouseAdapter {

	private MainFrame owner;
	
	PrimaryPressListenerF(MainFrame owner) {
		this.owner = owner;
	}

    @Override
    public final void mousePressed(MouseEvent event) {
    	MainFrame.handlePrimaryPress(owner, event);
    }

}
