package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrimaryActionListenerD implements ActionListener {
	
	private MainFrame owner;
	
	PrimaryActionListenerD(MainFrame owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		MainFrame.handlePrimaryAction(owner, event);
	}
	
}
