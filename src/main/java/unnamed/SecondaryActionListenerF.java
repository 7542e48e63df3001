package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryActionListenerF implements ActionListener {
	
	private MainFrame owner;
	
	SecondaryActionListenerF(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.handleSecondaryAction(owner, event);
	}
	
}
