package com.norrezo.sct.gef.core.impl;

import com.norrezo.sct.gef.core.BendPoint;
import com.norrezo.sct.gef.core.CoreFactory;
import com.norrezo.sct.gef.core.CorePackage;
import com.norrezo.sct.gef.core.Diagram;
import com.norrezo.sct.gef.core.Extension;
import com.norrezo.sct.gef.core.GroupNode;
import com.norrezo.sct.gef.core.Guide;
import com.norrezo.sct.gef.core.Location;
import com.norrezo.sct.gef.core.NodeElementLabel;
import com.norrezo.sct.gef.core.Note;
import com.norrezo.sct.gef.core.Ruler;
import com.norrezo.sct.gef.core.Size;
import com.norrezo.sct.gef.core.TLineType;
import com.norrezo.sct.gef.core.TNodeType;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class CoreFactoryImpl extends EFactoryImpl implements CoreFactory {
	/**
	 * The copyright statement for this plugin.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static final String copyright = ""; //$NON-NLS-1$

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public CoreFactoryImpl() {
		super();
	}

	public static CoreFactory init() {
		try {
			CoreFactory theCoreFactory = (CoreFactory)EPackage.Registry.INSTANCE.getEFactory("http://com.norrezo.sct.gef.core"); 
			if (theCoreFactory != null) {
				return theCoreFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new CoreFactoryImpl();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case 0: return createBendPoint();
			case 2: return createDiagram();
			case 4: return createExtension();
			case 5: return createGroupNode();
			case 6: return createGuide();
			case 7: return createLocation();
			case 10: return createNodeElementLabel();
			case 11: return createNote();
			case 12: return createRuler();
			case 13: return createSize();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case 14:
				return createTLineTypeFromString(eDataType, initialValue);
			case 15:
				return createTNodeTypeFromString(eDataType, initialValue);
			case 16:
				return createTLineTypeObjectFromString(eDataType, initialValue);
			case 17:
				return createTNodeTypeObjectFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case 14:
				return convertTLineTypeToString(eDataType, instanceValue);
			case 15:
				return convertTNodeTypeToString(eDataType, instanceValue);
			case 16:
				return convertTLineTypeObjectToString(eDataType, instanceValue);
			case 17:
				return convertTNodeTypeObjectToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	public BendPoint createBendPoint() {
		BendPointImpl bendPoint = new BendPointImpl();
		return bendPoint;
	}

	public Diagram createDiagram() {
		DiagramImpl diagram = new DiagramImpl();
		return diagram;
	}

	public Extension createExtension() {
		ExtensionImpl extension = new ExtensionImpl();
		return extension;
	}

	public GroupNode createGroupNode() {
		GroupNodeImpl groupNode = new GroupNodeImpl();
		return groupNode;
	}

	public Guide createGuide() {
		GuideImpl guide = new GuideImpl();
		return guide;
	}

	public Location createLocation() {
		LocationImpl location = new LocationImpl();
		return location;
	}

	public NodeElementLabel createNodeElementLabel() {
		NodeElementLabelImpl nodeElementLabel = new NodeElementLabelImpl();
		return nodeElementLabel;
	}

	public Note createNote() {
		NoteImpl note = new NoteImpl();
		return note;
	}

	public Ruler createRuler() {
		RulerImpl ruler = new RulerImpl();
		return ruler;
	}

	public Size createSize() {
		SizeImpl size = new SizeImpl();
		return size;
	}

	public TLineType createTLineTypeFromString(EDataType eDataType, String initialValue) {
		TLineType result = TLineType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertTLineTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public TNodeType createTNodeTypeFromString(EDataType eDataType, String initialValue) {
		TNodeType result = TNodeType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertTNodeTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public TLineType createTLineTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createTLineTypeFromString(CorePackage.Literals.TLINE_TYPE, initialValue);
	}

	public String convertTLineTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertTLineTypeToString(CorePackage.Literals.TLINE_TYPE, instanceValue);
	}

	public TNodeType createTNodeTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createTNodeTypeFromString(CorePackage.Literals.TNODE_TYPE, initialValue);
	}

	public String convertTNodeTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertTNodeTypeToString(CorePackage.Literals.TNODE_TYPE, instanceValue);
	}

	public CorePackage getCorePackage() {
		return (CorePackage)getEPackage();
	}

	public static CorePackage getPackage() {
		return CorePackage.eINSTANCE;
	}

} //CoreFactoryImpl
