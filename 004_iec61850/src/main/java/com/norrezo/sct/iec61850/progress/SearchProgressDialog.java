/*
 * Runs one CommunicationDAO search under a progress monitor and picks the query from the name
 * passed as path. GOOSE, SMV and MMS S2 each have their own item query, and any other name uses
 * the general MMS items. Each branch fetches the items and passes them to the matching IED name
 * lookup; run itself returns nothing.
 */
package com.norrezo.sct.iec61850.progress;

import com.norrezo.business.scl.das.CommunicationDAO;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class SearchProgressDialog implements IRunnableWithProgress {

    boolean canceled;
    protected String name;
    protected CommunicationDAO dao;
    protected int[] rows;

    public SearchProgressDialog(CommunicationDAO dao, String path) {
        this.dao = dao;
        this.name = path;
    }

	/**
	 * Leaves dao and name null, while run calls name.equals and dao methods, so both must be set
	 * before run.
	 */
	public SearchProgressDialog() {
		super();
	}

	public void stop() {
    }

    /**
     * Reports only the flag set through setCanceled, whereas run checks the monitor's
     * cancellation.
     */
    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        if (monitor.isCanceled())
            return;
        // Declares 13 units, but every branch reports 2 + 6 + 3 = 11, so the monitor ends at 11 of
        // 13.
        monitor.beginTask(Messages.getString("SearchProgressDialog.start.query") + name + Messages.getString("SearchProgressDialog.info"), 13); //$NON-NLS-1$ //$NON-NLS-2$
        monitor.worked(2);
        // The name comparison is exact and case-sensitive, so goose in lower case falls through to
        // the general MMS query.
        if (name.equals("GOOSE")) {
            List<String> items = dao.getGSEItems();
            monitor.worked(6);
            dao.getGseIEDNames(items);
            monitor.worked(3);
        } else if (name.equals("SMV")) {
            List<String> items = dao.getSMVSItems();
            monitor.worked(6);
            dao.getSmvsIEDNames(items);
            monitor.worked(3);
        } else if (name.equals("MMS S2")) {
			List<String> items = dao.getDbNetMMSItems();
			monitor.worked(6);
			dao.getMmsIEDNames(items);
			monitor.worked(3);
		}  else {
            List<String> items = dao.getMMSItems();
            monitor.worked(6);
            dao.getMmsIEDNames(items);
            monitor.worked(3);
        }
    }


}
