/*
 * Builds a single shared catalogue of Stellar boards, lines, families, devices and shields from
 * plugin resources, plus an image registry, and answers the filter queries that narrow the board
 * list by family, line and device. The constructor loads boards first, then lines, families,
 * devices and shields, all into static collections that the static query methods read directly.
 * Devices link to boards by comparing the device's board property with the board's Cpn. The
 * LINE_ALL, DEVICE_ALL, SHIELDS_ALL and FAMILIES_ALL texts are stored as real entries and act as
 * wildcards in the queries.
 */
package com.st.stellar.app.wizard.resources;

import com.st.stellar.app.wizard.resources.types.BoardType;
import com.st.stellar.app.wizard.resources.types.DeviceType;
import com.st.stellar.app.wizard.resources.types.ShieldType;
import com.st.stellar.exceptions.StellarException;
import com.st.stellar.extensions.res.handlers.StellarResourceType;
import com.st.stellar.extensions.res.handlers.StellarResources;
import com.st.stellar.utils.LogManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class StellarSupportedProducts {
	private static StellarSupportedProducts instance;
	/**
	 * Created with the default display when the class loads; keys are line ids, family ids and the
	 * wildcard texts, so getImage uses the same ids the lists hold.
	 */
	private static ImageRegistry registry = new ImageRegistry(
			Display.getDefault());

	public final static String LINE_ALL = Messages.StellarSupportedProducts_6;
	public final static String DEVICE_ALL = Messages.StellarSupportedProducts_7;
	public final static String SHIELDS_ALL = Messages.StellarSupportedProducts_8;
	public final static String FAMILIES_ALL = Messages.StellarSupportedProducts_9;

	private static ArrayList<BoardType> BOARDS = new ArrayList<BoardType>();
	private static ArrayList<String> FAMILIES = new ArrayList<String>();
	private static ArrayList<String> FAMILIES_IDS = new ArrayList<String>();
	/**
	 * Maps line id to display name; being a TreeMap it keeps ids sorted, which fixes the order
	 * getLines and getLineID see.
	 */
	private static SortedMap<String, String> _linesMap = new TreeMap<>();	
	private static ArrayList<DeviceType> DEVICES = new ArrayList<DeviceType>();
	private static ArrayList<ShieldType> SHIELDS = new ArrayList<ShieldType>();

	protected StellarSupportedProducts() {
		initializeBoards();
		initializeLines();
		initializeFamilies();
		initializeDevices();
		initializeShields();
	}

	
	/**
	 *  Stellar Lines support
	 */
	private void initializeLines() {
		registerImage(LINE_ALL, "Stellar_Family.png");
		
		List<StellarResourceType> resources = StellarResources
				.getResourcesByType(StellarResources.SUPPORTED[1]);
		
		for (StellarResourceType resource : resources) {
			String name = resource.getName();
			String id = resource.getId();
			Image image = (Image) resource.getResource();
			// The first resource with a given id wins; later ones with the same id are skipped, so
			// neither the map nor the registry is given that key twice.
			if(!checkLineIdDouble(id)){
				registry.put(id, image);
				_linesMap.put(id,name);
			}
		}
		// The wildcard entry is added after the loop and maps to its own text, so it appears among
		// the line names and getLineID(LINE_ALL) returns LINE_ALL.
		_linesMap.put(LINE_ALL,LINE_ALL);
	}
	
	/**
	 *  Stellar Families support
	 */
	 
	private void initializeFamilies() {
		registerImage(FAMILIES_ALL,"Stellar_Family.png");
		// FAMILIES and FAMILIES_IDS are parallel lists: index 0 is the wildcard in both, and each
		// later index holds one family's name and id.
		FAMILIES.add(FAMILIES_ALL);
		FAMILIES_IDS.add(FAMILIES_ALL);
		
		List<StellarResourceType> resources = StellarResources
				.getResourcesByType(StellarResources.SUPPORTED[4]);

		for (StellarResourceType resource : resources) {
			String name = resource.getName();
			String id = resource.getId();
			Image image = (Image) resource.getResource();
			if(!checkFamilyIdDouble(id)){
				registry.put(id, image);
				FAMILIES.add(name);
				FAMILIES_IDS.add(id);
			}
		}
	}

	
	/**
	 * A line counts as present only if its stored name is non-null.
	 */
	private boolean checkLineIdDouble(String id) {
		String line = _linesMap.get(id);
		if(line == null)
			return false;
		else
			return true;
	}
	
	/**
	 * Linear scan; because the wildcard is already in the list, a resource whose id equals
	 * FAMILIES_ALL is ignored.
	 */
	private boolean checkFamilyIdDouble(String id) {
		for ( String familyId : FAMILIES_IDS) {
			if (familyId.equals(id))
				return true;
		}
		return false;
	}

	
	/**
	 * Stellar Boards support
	 */
	private void initializeBoards() {
		List<StellarResourceType> resources = StellarResources
				.getResourcesByType(StellarResources.SUPPORTED[0]);

		for (StellarResourceType resource : resources) {
			try {
				String name = resource.getName();
				// Board properties by index: 0 Cpn, 1 line, 2 description, 3 link, 4 family. A
				// StellarException from any of them logs the error and skips only that board.
				String Cpn = resource.getProperty(0);
				String id = resource.getId();				
				String Line = resource.getProperty(1);
				String description = resource.getProperty(2);
				String link = resource.getProperty(3);				
				String Family = resource.getProperty(4);				
				
				Image image = (Image) resource.getResource();
			
				BoardType board = new BoardType(id, name, Cpn, image, Line, Family);
				board.setDescription(description);
				board.setLink(link);
				
				BOARDS.add(board);

			} catch (StellarException e) {
				LogManager.getLogger().logError(e);
			}

		}

	}
	
	/**
	 * Stellar Device support
	 */

	private void initializeDevices() {
		 // Placeholder device whose line, board and family are all "All"; getDevicesLine returns
		 // it for every line, and no board's Cpn is expected to be "All".
		 DEVICES.add(new DeviceType(DEVICE_ALL,DEVICE_ALL,"All","All","All"));
		List<StellarResourceType> resources = StellarResources
				.getResourcesByType(StellarResources.SUPPORTED[2]);

		for (StellarResourceType resource : resources) {
			try {
				String name = resource.getName();
				String id = resource.getId();
				// Device properties by index: 0 line, 1 board, 2 family; the board value is what
				// the board queries compare with a board's Cpn.
				String Line = resource.getProperty(0);
				String board = resource.getProperty(1);
				String family = resource.getProperty(2);

				DeviceType device = new DeviceType(id, name, Line, board, family);

				DEVICES.add(device);

			} catch (StellarException e) {
				LogManager.getLogger().logError(e);
			}

		}

	}
	
	/**
	 * Stellar Shields support
	 */
	private void initializeShields() {
		// Placeholder shield with board "All"; getShieldsBoard returns it only when asked for
		// board "All".
		SHIELDS.add(new ShieldType(SHIELDS_ALL,"All","All"));
		
		List<StellarResourceType> resources = StellarResources
				.getResourcesByType(StellarResources.SUPPORTED[3]);

		for (StellarResourceType resource : resources) {
			try {
				String name = resource.getName();
				String id = resource.getId();
				
				// Only property 1, the board, is read for shields.
				String board = resource.getProperty(1);

				ShieldType shield = new ShieldType(id, name, board);

				SHIELDS.add(shield);

			} catch (StellarException e) {
				LogManager.getLogger().logError(e);
			}

		}

	}

	/**
	 * Created on first call; the static query methods read collections that only this constructor
	 * fills, so they return empty results until it has run.
	 */
	public static StellarSupportedProducts getInstance() {
		if (instance == null) {
			instance = new StellarSupportedProducts();
		}
		return instance;
	}

	private void registerImage(String name, String relativePath) {
		try {
			// The image is looked up under images/ in this plugin's bundle; if it is not found
			// nothing is registered and getImage returns null for that key, and any exception is
			// only logged.
			IPath path = new Path("images/" + relativePath);
			URL url = FileLocator.find(Activator.getContext().getBundle(),
					path, null);
			if (url != null) {
				registry.put(name, ImageDescriptor.createFromURL(url));
			}
		} catch (Exception e) {
			LogManager.getLogger().logError(e);
		}
	}

	public static Image getImage(String name) {
		return registry.get(name);
	}

	/**
	 * Matches the argument against the board id, returning the first match or null.
	 */
	public static BoardType getBoard(String name) {
		for (BoardType type : BOARDS) {
			if (type.getId().equals(name)) {
				return type;
			}
		}
		return null;
	}
	
	public String getLine(String id){
		return _linesMap.get(id);
	}
	/**
	 * Reverse lookup by name, scanning entries in sorted id order and returning the first id whose
	 * name matches, or null if none does.
	 */
	public String getLineID(String line){
		for (Map.Entry<String, String> lineEntry : _linesMap.entrySet()) {
			if(lineEntry.getValue().contentEquals(line))
				return lineEntry.getKey();		
		}
		return null;
	}
public static ArrayList<BoardType> getBoardsFamily(String family) {
		
		ArrayList<BoardType> boards = new ArrayList<BoardType>();
		// The wildcard returns a new list holding every board; otherwise boards with no family
		// never match.
		if (family.equals(FAMILIES_ALL)) {
			boards.addAll(BOARDS);
		} 
		else {
			for (BoardType BoardDetails : BOARDS) {	
				if ((BoardDetails.getFamily() != null && BoardDetails.getFamily().equals(family))) 
					boards.add(BoardDetails);
				
			}
		}
		return boards;
	}
	
	
	public static ArrayList<BoardType> getBoardsLine(String line) {
		
		ArrayList<BoardType> boards = new ArrayList<BoardType>();
		if (line.equals(LINE_ALL)) {
			boards.addAll(BOARDS);
		} 
		else {
			for (BoardType BoardDetails : BOARDS) {	
				if ((BoardDetails.getLine() != null && BoardDetails.getLine().equals(line))) 
					boards.add(BoardDetails);
				
			}
		}
		return boards;
	}
	
	
	/**
	 * Devices are picked by name, and each board whose Cpn equals a picked device's board is kept
	 * if its line matches or the line is LINE_ALL. Boards are deduplicated by name, so two devices
	 * named X that both point to board B1 add the B1 board once.
	 */
	private static ArrayList<BoardType> getBoardsLineDevice(String selectedLine, String selectedDevice) {
	
	ArrayList<BoardType> boards = new ArrayList<BoardType>();
	
	for (DeviceType deviceType : DEVICES) {
	if (deviceType.getName().equals(selectedDevice)) {
	String boardDevice = deviceType.getBoard();
	for(BoardType BoardDetails : BOARDS) {
	if( BoardDetails.getCpn()!=null && BoardDetails.getCpn().equals(boardDevice) &&
			(BoardDetails.getLine().equals(selectedLine) ||
			selectedLine.equals(LINE_ALL))){
		boolean boardFound = false;
		for (BoardType selectedBoard : boards) {
			if(BoardDetails.getName().equals(selectedBoard.getName()))
				boardFound = true;
		}
		if(!boardFound)
			boards.add(BoardDetails);
	}
	}
	
	
	}
	}
	return boards;
	}
	

	
	/**
	 * Four-way dispatch on which of the two selections is a wildcard, so each case uses the
	 * narrowest helper.
	 */
	public static ArrayList<BoardType> getBoardsDeviceLine(String selectedLine, String selectedDevice) {
	
	ArrayList<BoardType> boards = new ArrayList<BoardType>();
	
	if (selectedLine.equals(LINE_ALL)) {
		if (selectedDevice.equals(DEVICE_ALL))
		    boards.addAll(BOARDS);
	  	 else
	  		 boards = getBoardsDevice(selectedDevice);
	}
	else {
		if (selectedDevice.equals(DEVICE_ALL))
			boards = getBoardsLine(selectedLine);
		else
			boards = getBoardsLineDevice(selectedLine, selectedDevice);
	}
	 return boards;
	
	}

	
	public static ArrayList<BoardType> getBoardsFamilyLineDevice(String selectedFamily, String selectedLine, String selectedDevice) {
		
		ArrayList<BoardType> boards = new ArrayList<BoardType>();
		
		if (selectedFamily.equals(FAMILIES_ALL)) {
			if (selectedLine.equals(LINE_ALL)) {
				if (selectedDevice.equals(DEVICE_ALL))
					boards.addAll(BOARDS);
				else
					boards = getBoardsDevice(selectedDevice);
			}
			else {
				if (selectedDevice.equals(DEVICE_ALL))
					boards = getBoardsLine(selectedLine);
				else
					boards = getBoardsLineDevice(selectedLine, selectedDevice);
			}
		}
		
		else {
			if (selectedLine.equals(LINE_ALL)) {
				if (selectedDevice.equals(DEVICE_ALL))
					boards = getBoardsFamily(selectedFamily);
				else
					boards = getBoardsFamilyDevice(selectedFamily, selectedDevice);
			}
			else {
				if (selectedDevice.equals(DEVICE_ALL))
					boards = getBoardsFamilyLine(selectedFamily, selectedLine);
				else {
					// Both lists hold the same board objects from BOARDS, so retainAll keeps only
					// line-and-device matches that also belong to the selected family.
					boards = getBoardsLineDevice(selectedLine, selectedDevice);
					boards.retainAll(getBoardsFamily(selectedFamily));
				}
			}
		}
		return boards;
	}
	
	
	private static ArrayList<BoardType> getBoardsFamilyLine(String selectedFamily,String selectedLine){
		
		ArrayList<BoardType> boards = new ArrayList<BoardType>();
		
		for(BoardType board : BOARDS){
			if(board.getFamily()!=null && 
					board.getFamily().equals(selectedFamily) 
					&& board.getLine()!=null
					&& board.getLine().equals(selectedLine)){
				boards.add(board);
			}
		}
		return boards;
	}
	
	/**
	 * Like getBoardsLineDevice without the line test, but with no deduplication: a board is added
	 * once per device with the selected name that points to it, so two such devices add it twice.
	 */
	private static ArrayList<BoardType> getBoardsDevice(String selectedDevice){
		
		ArrayList<BoardType> boards = new ArrayList<BoardType>();
		
		for (DeviceType deviceType : DEVICES) {
			if (deviceType.getName().equals(selectedDevice)) {
				String boardDevice = deviceType.getBoard();
				for(BoardType BoardDetails : BOARDS) {
					if( BoardDetails.getCpn().equals(boardDevice)) {
						boards.add(BoardDetails);	
					}
				}
			}
		}
		return boards;
	}
	
	/**
	 * Same device-to-board matching as getBoardsLineDevice, but filtered by family instead of
	 * line, with the same name-based deduplication.
	 */
	private static ArrayList<BoardType> getBoardsFamilyDevice(String selectedFamily, String selectedDevice) {
		
		ArrayList<BoardType> boards = new ArrayList<BoardType>();
		
		for (DeviceType deviceType : DEVICES) {
			if (deviceType.getName().equals(selectedDevice)) {
				String boardDevice = deviceType.getBoard();
				for(BoardType BoardDetails : BOARDS) {
					if( BoardDetails.getCpn().equals(boardDevice) &&
					    BoardDetails.getFamily()!=null &&
					    BoardDetails.getFamily().equals(selectedFamily)){
						
						boolean boardFound = false;
						for (BoardType selectedBoard : boards) {
							if(BoardDetails.getName().equals(selectedBoard.getName()))
								boardFound = true;
						}
						if(!boardFound)
							boards.add(BoardDetails);	
					}
				}
			}
		}
		return boards;
	}
	
	
	/**
	 * For a specific line, devices whose line is "All" are included as well, which puts the
	 * DEVICE_ALL placeholder first in every result.
	 */
	public static ArrayList<DeviceType> getDevicesLine(String line) {
		
		ArrayList<DeviceType> devicesAtLine = new ArrayList<DeviceType>();
		if (line.equals(LINE_ALL))
			devicesAtLine.addAll(DEVICES);
		else {

			for(DeviceType device : DEVICES) {
				String deviceLine = device.getLine();
				if(deviceLine.equals("All"))
					devicesAtLine.add(device);
				if(deviceLine.equals(line))
					devicesAtLine.add(device);
			}
			
		}
		return devicesAtLine;
	}
	
	/**
	 * Exact board match only; shields are not matched through Cpn here.
	 */
	public static ArrayList<ShieldType> getShieldsBoard(String board) {
			
		ArrayList<ShieldType> shieldsAtBoard = new ArrayList<ShieldType>();
		
		for(ShieldType shield : SHIELDS) {
		String shieldBoard = shield.getBoard();
		if(shieldBoard.equals(board))
			shieldsAtBoard.add(shield);
		}
		
		return shieldsAtBoard;
	}
	
	
	/**
	 * An empty board name returns an empty list without scanning the devices.
	 */
	public static ArrayList<DeviceType> getDevicesBoard(String board) {
		
		ArrayList<DeviceType> devicesAtBoard = new ArrayList<DeviceType>();
		if(!board.isEmpty()) {
			for (DeviceType device : DEVICES) {
		
				String deviceboard = device.getBoard();
				if(deviceboard.equals(board)) {
					devicesAtBoard.add(device);
				}
			}
		}
		return devicesAtBoard;
	}

	/**
	 * Returns the static list itself, so a caller that changes it changes the shared catalogue;
	 * the same holds for getFamiliesIDs, getDevices and getShields.
	 */
	public ArrayList<String> getFamilies(){
		return FAMILIES;
	} 
	
	
	public ArrayList<String> getFamiliesIDs(){
		return FAMILIES_IDS;
	} 
	
	/**
	 * Names come out in sorted id order and include the LINE_ALL text.
	 */
	public String[] getLines(){
		return _linesMap.values().toArray(new String[0]);
	}

	public ArrayList<DeviceType> getDevices() {
		return DEVICES;
	}
	
	public ArrayList<ShieldType> getShields() {
		return SHIELDS;
	}

	public String getLinesIdFromValue() {
		return null;
	}

	
}
