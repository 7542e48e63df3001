package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrimaryActionListenerA implements ActionListener {
	
	private MainFrame owner;
	
	PrimaryActionListenerA(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.handlePrimaryAction(owner, event);
	}
	
}
