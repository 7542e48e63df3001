package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryActionListenerC implements ActionListener {
	
	private MainFrame owner;
	
	SecondaryActionListenerC(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.handleSecondaryAction(owner, event);
	}
	
}
