package unnamed;

import javax.swing.JScrollBar;

final class ScrollToBottom implements Runnable
{
    private ChatMessageUpdater updater;

    ScrollToBottom(ChatMessageUpdater updater)
    {
        this.updater = updater;
    }

    @Override
    public final void run()
    {
        // first make sure the scroller is at the bottom
        JScrollBar v = updater.dialog.chatScroll.getVerticalScrollBar();
        v.setValue(v.getMaximum());
        // then make sure it's all the way left
        JScrollBar h = updater.dialog.chatScroll.getHorizontalScrollBar();
        h.setValue(0);
    }
}
