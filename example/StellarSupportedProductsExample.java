/*
 * Boots an embedded OSGi framework, runs the bundle compiled into target/classes inside it, and
 * prints the bundle's product catalogue: every line and family with the size of its image, the
 * boards that match the chosen family, line and device, and the devices of the chosen line. The
 * framework comes from whichever FrameworkFactory ServiceLoader finds on the classpath, and the
 * finally block stops it even when a lookup throws.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

import com.st.stellar.app.wizard.resources.StellarSupportedProducts;
import com.st.stellar.app.wizard.resources.types.BoardType;
import com.st.stellar.app.wizard.resources.types.DeviceType;

/**
 * Does the host's part for the plug-in: starts Equinox, installs and starts the bundle from
 * target/classes, then prints the catalogue and the boards of a selection.
 * Arguments: [family id] [line id] [device name]; each one left out stands for its ALL sentinel.
 */
public class StellarSupportedProductsExample {
	public static void main(String[] args) throws Exception {
		// Boot delegation of every package, with the framework class loader as bundle parent, lets
		// the bundle see the host classpath; the storage directory is wiped only the first time
		// the framework initialises.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				Constants.FRAMEWORK_BOOTDELEGATION, "*",
				Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK,
				Constants.FRAMEWORK_STORAGE, "target/osgi-example",
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		try {
			// The reference: URL makes the framework use the directory in place instead of copying
			// it, and starting the bundle runs Activator.start before the catalogue is read.
			framework.getBundleContext().installBundle("reference:" + new File("target/classes").toURI()).start();
			StellarSupportedProducts products = StellarSupportedProducts.getInstance();
			String family = args.length > 0 ? args[0] : StellarSupportedProducts.FAMILIES_ALL;
			String line = args.length > 1 ? args[1] : StellarSupportedProducts.LINE_ALL;
			String device = args.length > 2 ? args[2] : StellarSupportedProducts.DEVICE_ALL;

			System.out.println("Lines:");
			for (String name : products.getLines()) {
				String id = products.getLineID(name);
				System.out.println("  " + id + " = " + name + ", image " + size(id));
			}
			System.out.println("Families:");
			// Families come as two parallel lists, so index i pairs an id with its display name.
			for (int i = 0; i < products.getFamiliesIDs().size(); i++) {
				String id = products.getFamiliesIDs().get(i);
				System.out.println("  " + id + " = " + products.getFamilies().get(i) + ", image " + size(id));
			}
			System.out.println("Boards of family " + family + ", line " + line + ", device " + device + ":");
			for (BoardType board : StellarSupportedProducts.getBoardsFamilyLineDevice(family, line, device)) {
				System.out.println("  " + board.getId() + " = " + board.getName() + ", Cpn " + board.getCpn()
						+ ", line " + products.getLine(board.getLine()) + ", family " + board.getFamily()
						+ ", devices " + names(StellarSupportedProducts.getDevicesBoard(board.getCpn()))
						+ ", shields " + StellarSupportedProducts.getShieldsBoard(board.getCpn()).size());
			}
			System.out.println("Devices of line " + line + ": " + names(StellarSupportedProducts.getDevicesLine(line)));
		} finally {
			framework.stop();
			// A zero timeout waits until the framework has fully stopped.
			framework.waitForStop(0);
		}
	}

	private static List<String> names(List<DeviceType> devices) {
		List<String> names = new ArrayList<>();
		for (DeviceType device : devices) {
			names.add(device.getName());
		}
		return names;
	}

	/**
	 * Reports the image as width x height, for example 16x16 for a 16-pixel square, or none when
	 * the id has no image.
	 */
	private static String size(String id) {
		Image image = StellarSupportedProducts.getImage(id);
		return image == null ? "none" : image.getBounds().width + "x" + image.getBounds().height;
	}
}
