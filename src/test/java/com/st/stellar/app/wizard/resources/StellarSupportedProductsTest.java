/*
 * Starts one embedded OSGi framework for the whole class, runs the bundle from target/classes in
 * it, and checks the StellarSupportedProducts lookups against the catalogue the bundle carries.
 * Every test reads the shared products instance set in startBundle, so the bundle is started
 * before any test runs, and the framework stays up until stopFramework.
 */
package com.st.stellar.app.wizard.resources;

import static com.st.stellar.app.wizard.resources.StellarSupportedProducts.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

import com.st.stellar.app.wizard.resources.types.BoardType;
import com.st.stellar.app.wizard.resources.types.DeviceType;

/** Runs the bundle in Equinox, as its host does, over the test catalogue. */
class StellarSupportedProductsTest {
	static Framework framework;
	static StellarSupportedProducts products;

	@BeforeAll
	static void startBundle() throws Exception {
		// Same setup as the example, but with its own storage directory so the two never share
		// framework state.
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				Constants.FRAMEWORK_BOOTDELEGATION, "*",
				Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK,
				Constants.FRAMEWORK_STORAGE, "target/osgi-test",
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		framework.getBundleContext().installBundle("reference:" + new File("target/classes").toURI()).start();
		products = StellarSupportedProducts.getInstance();
	}

	@AfterAll
	static void stopFramework() throws Exception {
		framework.stop();
		framework.waitForStop(0);
	}

	/**
	 * Joins board ids with single spaces, so a whole result, order and duplicates included,
	 * compares as one string such as B1 B2 B3.
	 */
	static String ids(List<BoardType> boards) {
		return boards.stream().map(BoardType::getId).collect(Collectors.joining(" "));
	}

	static List<String> names(List<DeviceType> devices) {
		return devices.stream().map(DeviceType::getName).collect(Collectors.toList());
	}

	@Test
	void loadsOnceLeavingOutEntriesWithTooFewProperties() {
		assertSame(products, StellarSupportedProducts.getInstance());
		assertEquals("B1 B2 B3", ids(getBoardsLine(LINE_ALL)));
		// The device list opens with the DEVICE_ALL placeholder and keeps one entry per catalogue
		// device, so Dev1 appears three times.
		assertEquals(List.of(DEVICE_ALL, "Dev1", "Dev1", "Dev1", "Dev2"), names(products.getDevices()));
		assertEquals(2, products.getShields().size());
	}

	@Test
	void imagesOfSentinelsLinesAndFamilies() {
		for (String id : List.of(LINE_ALL, FAMILIES_ALL, "L1", "L2", "F1", "F2")) {
			assertNotNull(getImage(id), id);
		}
		assertNull(getImage("B1"));
	}

	@Test
	void boardById() {
		assertEquals("Board Two", getBoard("B2").getName());
		// Lookup goes by id only, so a board's display name finds nothing.
		assertNull(getBoard("Board Two"));
	}

	@Test
	void linesInIdOrderFirstIdWins() {
		assertEquals(List.of(LINE_ALL, "Line One", "Line Two"), Arrays.asList(products.getLines()));
		assertEquals("Line One", products.getLine("L1"));
		assertEquals("L2", products.getLineID("Line Two"));
		// Dup Line is left out of the lines, so it has no id.
		assertNull(products.getLineID("Dup Line"));
		assertNull(products.getLinesIdFromValue());
	}

	@Test
	void familiesParallelWithListedIdSkipped() {
		assertEquals(List.of(FAMILIES_ALL, "Fam One", "Fam Two"), products.getFamilies());
		assertEquals(List.of(FAMILIES_ALL, "F1", "F2"), products.getFamiliesIDs());
	}

	@Test
	void boardsByFamilyLineAndDevice() {
		assertEquals("B2 B3", ids(getBoardsFamily("F2")));
		assertEquals("B1 B3", ids(getBoardsLine("L1")));
		assertEquals("B1 B2 B3", ids(getBoardsDeviceLine(LINE_ALL, DEVICE_ALL)));
	}

	/** Each ALL sentinel drops its filter; boards by device alone keep one entry per device, the others one per name. */
	@ParameterizedTest
	@CsvSource({ "ALL, ALL, ALL, B1 B2 B3", "ALL, ALL, Dev1, B1 B1 B3", "ALL, L1, ALL, B1 B3", "ALL, L1, Dev1, B1 B3",
			"F1, ALL, ALL, B1", "F2, ALL, Dev1, B3", "F2, L1, ALL, B3", "F1, L1, Dev1, B1" })
	void sentinelsDropTheirFilter(String family, String line, String device, String expected) {
		// The literal ALL in each row is swapped for the matching sentinel constant; for F2, L1,
		// ALL, the boards of family F2 are B2 B3 and those of line L1 are B1 B3, which leaves B3.
		assertEquals(expected, ids(getBoardsFamilyLineDevice(family.replace("ALL", FAMILIES_ALL),
				line.replace("ALL", LINE_ALL), device.replace("ALL", DEVICE_ALL))));
	}

	@Test
	void devicesByLineWithPlaceholderAndByBoard() {
		// Devices of a single line also start with the DEVICE_ALL placeholder.
		assertEquals(List.of(DEVICE_ALL, "Dev2"), names(getDevicesLine("L2")));
		assertEquals(List.of("Dev1", "Dev1"), names(getDevicesBoard("C1")));
		assertEquals(List.of(), getDevicesBoard(""));
	}

	@Test
	void shieldsByBoardWithPlaceholderOnlyForAll() {
		// The board name All returns the first stored shield itself, which is the placeholder; C2
		// gets no shields at all.
		assertSame(products.getShields().get(0), getShieldsBoard("All").get(0));
		assertEquals(List.of(products.getShields().get(1)), getShieldsBoard("C1"));
		assertEquals(List.of(), getShieldsBoard("C2"));
	}
}
