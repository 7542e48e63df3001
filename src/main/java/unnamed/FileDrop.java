/*
 * Registers a component as a copy-only drop target and passes dropped files to a FileDropListener.
 * The component's drop target checks each drag's data flavors with isFileDrag and accepts or
 * rejects it. On drop it converts the data to files with readFiles. A Java file list is used when
 * one is offered; otherwise a text/uri-list string is parsed into files.
 */
package unnamed;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a component a drop target for files: the dropped files go to a {@link FileDropListener}.
 * Takes the Java file list and, as Linux file managers send it, a text/uri-list.
 */
final class FileDrop {

	/**
	 * Stays null if the flavor cannot be created, because the static block only logs the error.
	 */
	private static DataFlavor uriListFlavor;

	static {
		try {
			uriListFlavor = new DataFlavor("text/uri-list;class=java.lang.String");
		} catch (ClassNotFoundException e) {
			Log.error("Failed to create the URI list data flavor", e);
		}
	}

	FileDrop(Component component, FileDropListener listener) {
		// The active DropTarget installs itself on the component, so the FileDrop object does not
		// need to be kept.
		new DropTarget(component, DnDConstants.ACTION_COPY, new FileDropTargetListener(listener), true);
	}

	/**
	 * True when at least one offered flavor is a Java file list or the uri-list flavor; an empty
	 * array gives false.
	 */
	static boolean isFileDrag(DataFlavor[] flavors) {
		for (DataFlavor flavor : flavors) {
			if (flavor.isFlavorJavaFileListType() || flavor.equals(uriListFlavor)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Throws rather than returning an empty array when the uri-list data cannot be read, so the
	 * caller can report the drop as failed.
	 */
	static File[] readFiles(Transferable transferable) throws UnsupportedFlavorException, IOException {
		if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			List<?> list = (List<?>)transferable.getTransferData(DataFlavor.javaFileListFlavor);
			return list.toArray(new File[list.size()]);
		}
		List<File> files = new ArrayList<File>();
		String uris = (String)transferable.getTransferData(uriListFlavor);
		for (String line : uris.split("\r?\n")) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			try {
				files.add(new File(new URI(line)));
			} catch (URISyntaxException | IllegalArgumentException e) {
				Log.error("Dropped item is not a file: " + line, e);
			}
		}
		return files.toArray(new File[files.size()]);
	}

	private static final class FileDropTargetListener extends DropTargetAdapter {
		private final FileDropListener listener;

		FileDropTargetListener(FileDropListener listener) {
			this.listener = listener;
		}

		@Override
		public void dragEnter(DropTargetDragEvent event) {
			if (isFileDrag(event.getCurrentDataFlavors())) {
				event.acceptDrag(DnDConstants.ACTION_COPY);
			} else {
				event.rejectDrag();
			}
		}

		@Override
		public void drop(DropTargetDropEvent event) {
			if (!isFileDrag(event.getCurrentDataFlavors())) {
				event.rejectDrop();
				return;
			}
			// The drop is accepted before getTransferable is read, because AWT only hands over
			// drop data after the drop has been accepted.
			event.acceptDrop(DnDConstants.ACTION_COPY);
			try {
				File[] files = readFiles(event.getTransferable());
				// Completes the drop before calling the listener, so the drag source is released
				// first; if nothing usable was dropped, the listener is not called.
				event.dropComplete(true);
				if (files.length > 0) {
					listener.onFilesDropped(files);
				}
			} catch (UnsupportedFlavorException | IOException e) {
				event.dropComplete(false);
				Log.error("Failed to read the dropped files", e);
			}
		}
	}
}
