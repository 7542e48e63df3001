package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondaryActionListenerA implements ActionListener {
	
	private MainFrame owner;
	
	SecondaryActionListenerA(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.handleSecondaryAction(owner, event);
	}
	
}
