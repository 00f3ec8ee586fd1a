/*
 * Connects an EMF Ruler model to GEF's ruler framework. It reports guides and their positions,
 * hands out commands that create, delete and move guides, and turns EMF notifications into
 * RulerChangeListener calls. One adapter on the ruler handles changes to the guide list and the
 * unit. One adapter shared by all guides handles changes to position and attachments. The
 * constructor attaches both, the ruler adapter keeps the guide adapter in step with the guide
 * list, and dispose detaches them; after that the provider can no longer be used.
 */
package com.norrezo.sct.gef.ui.ruler;

import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Guide;
import com.norrezo.sct.gef.core.Ruler;
import com.norrezo.sct.gef.ui.commands.CreateGuideCommand;
import com.norrezo.sct.gef.ui.commands.DeleteGuideCommand;
import com.norrezo.sct.gef.ui.commands.MoveGuideCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.rulers.RulerChangeListener;
import org.eclipse.gef.rulers.RulerProvider;

public class EditorRulerProvider extends RulerProvider {
	/**
	 * Set to null by dispose.
	 */
	private Ruler ruler;
	public EditorRulerProvider(Ruler ruler) {
		this.ruler = ruler;
		// Field initializers run before this body, so both adapters exist here even though they
		// are declared below.
		ruler.eAdapters().add(rulerAdapter);
		// Guides that exist now get the adapter here. Guides added later get it from the ruler
		// adapter.
		for (Guide guide : ruler.getGuides()) {
			guide.eAdapters().add(guideAdapter);
		}
	}
	
	Adapter rulerAdapter = new Adapter() {
		@Override
		public boolean isAdapterForType(Object type) {
			return type instanceof Ruler;
		}
		@Override
		public void setTarget(Notifier newTarget) {
		}
		// The target is ignored and reported as null, so the same adapter instance can sit on
		// several notifiers.
		@Override
		public Notifier getTarget() {
			return null;
		}
		@Override
		public void notifyChanged(Notification notification) {
			// Feature ID 0 is handled as a change to the guide list and 2 as a unit change; all
			// other features are ignored.
			switch (notification.getFeatureID(CorePackage.class)) {
			case 0:
				// A guide in the new value, or else the old value, gets the guide adapter if the
				// ruler lists it and loses it if not, so only listed guides report their changes.
				Guide guide = (Guide) (notification.getNewValue() != null
						? notification.getNewValue() : notification.getOldValue());
				// For example, when a guide is removed, the new value is null and the old value is
				// that guide. It is no longer in getGuides, so its adapter is removed.
				if (guide != null) {
					List<Guide> guides = getGuides();
					if (guides.contains(guide)) {
						guide.eAdapters().add(guideAdapter);
					} else {
						guide.eAdapters().remove(guideAdapter);
					}
				}
				// Listeners are told even when the guide is null.
				for (int i = 0; i < listeners.size(); i++) {
					RulerChangeListener listener = (RulerChangeListener) listeners.get(i);
					listener.notifyGuideReparented(guide);
				}
				break;
			case 2:
				for (int i = 0; i < listeners.size(); i++) {
					RulerChangeListener listener = (RulerChangeListener) listeners.get(i);
					// listeners is the list inherited from RulerProvider. Each listener receives
					// the ruler's current unit.
					listener.notifyUnitsChanged(ruler.getUnit());
				}
				break;
			}
		}
		
	};

	Adapter guideAdapter = new Adapter() {
		@Override
		public boolean isAdapterForType(Object type) {
			return type instanceof Guide;
		}
		@Override
		public void setTarget(Notifier newTarget) {
		}
		@Override
		public Notifier getTarget() {
			return null;
		}
		@Override
		public void notifyChanged(Notification notification) {
			// The notifier is always a guide, because this adapter is attached only to guides.
			Guide guide = (Guide) notification.getNotifier();
			switch (notification.getFeatureID(CorePackage.class)) {
			// Feature 0 is reported as a guide move. Feature 2 is reported as an attachment
			// change, with the new value as the part.
			case 0:
				for (int i = 0; i < listeners.size(); i++) {
					RulerChangeListener listener = (RulerChangeListener) listeners.get(i);
					listener.notifyGuideMoved(guide);
				}
				break;
			case 2:
				for (int i = 0; i < listeners.size(); i++) {
					RulerChangeListener listener = (RulerChangeListener) listeners.get(i);
					listener.notifyPartAttachmentChanged(notification.getNewValue(), guide);
				}
				break;
			}

		}
	};

	public void dispose() {
		// This removes only this provider's two adapters from the ruler and its guides.
		// Afterwards the ruler is null, so getGuides and the command methods fail.
		ruler.eAdapters().remove(rulerAdapter);
		for (Guide guide : ruler.getGuides()) {
			guide.eAdapters().remove(guideAdapter);
			guide = null;
		}
		ruler = null;
	}

	public Object getRuler() {
		return ruler;
	}

	public List<Guide> getGuides() {
		return ruler.getGuides();
	}

	/**
	 * The keys of the guide's map are the attached model objects. They are copied into a new list,
	 * so changing the result does not change the map. If the guide has no map, the result is null.
	 */
	public List<?> getAttachedModelObjects(Object guide) {
		Map<?, ?> map = ((Guide) guide).getMap();
		if (map == null)
			return null;
		@SuppressWarnings("unchecked")
		Set<EObject> set = (Set<EObject>) map.keySet();		
	    return new ArrayList<EObject>(set);
	}

	public Command getCreateGuideCommand(int position) {
		return new CreateGuideCommand(ruler, position);
	}

	public Command getDeleteGuideCommand(Object guide) {
		return new DeleteGuideCommand((Guide) guide, ruler);
	}

	public Command getMoveGuideCommand(Object guide, int pDelta) {
		// The delta is passed through unchanged; the command applies it to the guide.
		return new MoveGuideCommand((Guide) guide, pDelta);
	}

	/**
	 * Positions follow the order of the guide list. For example, guides at 40 and 120 give [40,
	 * 120], and a ruler with no guides gives an empty array.
	 */
	public int[] getGuidePositions() {
		List<?> guides = getGuides();
		int[] result = new int[guides.size()];
		for (int i = 0; i < guides.size(); i++) {
			result[i] = ((Guide) guides.get(i)).getPosition();
		}
		return result;
	}

	public int getGuidePosition(Object guide) {
		return ((Guide) guide).getPosition();
	}
}
