/*
 * Runs the network MMS item query and then the MMS IED name lookup on CommunicationDAO under a
 * progress monitor. These are the same steps the parent takes for the name MMS S2, but here they
 * run without checking the name.
 */
package com.norrezo.sct.iec61850.progress;

import com.norrezo.business.scl.das.CommunicationDAO;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public class SearchDbNetApDialog extends SearchProgressDialog
{

	public SearchDbNetApDialog(CommunicationDAO dao, String path)
	{
		super(dao, path);
	}

	public void run(IProgressMonitor monitor)
		throws InvocationTargetException, InterruptedException
	{
		if (monitor.isCanceled())
			return;
		// The steps report 2, 6 and 3 units, which is 11 of the 13 begun.
		monitor.beginTask(Messages.getString("SearchProgressDialog.start.query") + name +
		Messages.getString("SearchProgressDialog.info"), 13);
		monitor.worked(2);
		List<String> items = dao.getDbNetMMSItems();
		monitor.worked(6);
		dao.getMmsIEDNames(items);
		monitor.worked(3);
	}

}
