/*
 * Supplies file chooser icons by passing each non-null file to one shared platform FileSystemView.
 */
package unnamed;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

	/**
	 * <p>System file icon view.</p>
	 */
	public final class SystemFileView extends FileView {
	    private final static FileSystemView systemView = FileSystemView.getFileSystemView();

	    /**
	     * @see javax.swing.filechooser.FileView#getIcon(java.io.File)
	     */
	    public final Icon getIcon(File file) {
      		  // A null file gets no icon and never reaches the system view.
      		  if (file == null) {
      			  return null;
      		  }
	        return systemView.getSystemIcon(file);
	    }
	}
