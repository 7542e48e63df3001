package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ConfirmOkKeyListener extends KeyAdapter
{
    private ConfirmDialog dialog;

    ConfirmOkKeyListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void keyReleased(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            this.dialog.dispose();
        }
    }
}
