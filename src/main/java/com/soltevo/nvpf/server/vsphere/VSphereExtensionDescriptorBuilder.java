/*
 * Builds the DOM document that declares the plugin's vSphere client extension. The document has a
 * scriptConfiguration root holding the key, the localized description, name and vendor, then one
 * section per extension point in the inventory. View points get an extension element whose URL
 * points at Main.html on the main web app, plus two icons. Menu points get a localized root menu
 * that wraps one submenu per group. Toolbar points copy the raw extension elements directly under
 * the root. When the thick-client property is false, only HomeView points are emitted; when it is
 * true, every handled point type is emitted and the view URL also gains "&allowed=true".
 */
package com.soltevo.nvpf.server.vsphere;

import com.jamesmurty.utils.XMLBuilder;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.nvpf.DynamicMsgKey;
import com.soltevo.nvpf.container.ServerProperties;
import com.soltevo.nvpf.container.vsphere.VSphereExtension;
import com.soltevo.nvpf.container.vsphere.VSphereExtensionGroup;
import com.soltevo.nvpf.container.vsphere.VSphereExtensionInventory;
import com.soltevo.nvpf.container.vsphere.VSphereExtensionPoint;
import com.soltevo.nvpf.descriptor.NvpfDescriptor;
import com.soltevo.nvpf.subplugin.tools.VSphereExtensionConstants;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builder for VSphere plugin descriptor.
 */
@Component
public class VSphereExtensionDescriptorBuilder {

	@Autowired
	private ServerProperties serverProperties;

	@Autowired
	@Qualifier("config.bundle")
	private ConfigBundle configBundle;

	/**
	 * Looked up on every call to isThickClientAllowed, which both filters extension points and
	 * extends the view URL.
	 */
	private static final ConfigProperty<Boolean> VSPHERE_THICK_CLIENT_ACCESS = ConfigProperty
			.booleanProperty("vsphere.thick.client.access", false);

	/*
	 * The inventory is obtained lazily through a factory.
	 */
	@Autowired
	@Qualifier("vSphereExtensionInventory")
	private ObjectFactory<VSphereExtensionInventory> vSphereExtensionInventoryFactory;

	public Document buildExtensionXMLDocument() {
		try {
			XMLBuilder builder = XMLBuilder.create("scriptConfiguration")
					.attribute("version", "1.0.0")
					.element("key").text(VSphereExtensionConstants.EXTENSION_KEY).up()
					.element("description").text(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_DESCRIPTION)).up()
					.element("name").text(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_NAME)).up()
					.element("vendor").text(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_VENDOR)).up();


			// The inventory is fetched from the factory on each build, so each document reflects
			// the inventory the factory supplies at that moment.
			VSphereExtensionInventory vSphereExtensionInventory = vSphereExtensionInventoryFactory.getObject();

			for (VSphereExtensionPoint extensionPoint : vSphereExtensionInventory.getExtensionPoints()) {
				// For example, with the flag false an InventoryView point is skipped and only
				// HomeView reaches the switch. Point types without a case are ignored.
				if (isThickClientAllowed() || extensionPoint.getType() == VSphereExtensionPoint.Type.HomeView) {
					switch (extensionPoint.getType()) {
					case HomeView:
					case InventoryView:
						buildViewExtension(builder, extensionPoint);
						break;
					case MainMenus:
					case InventoryMenus:
						buildMenuExtension(builder, extensionPoint, vSphereExtensionInventory);
						break;
					case Toolbars:
						buildToolbarExtension(builder, extensionPoint, vSphereExtensionInventory);
						break;
					}

				}
			}

			// Parser setup errors are wrapped unchecked, so callers need not declare them.
			return builder.getDocument();
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		} catch (FactoryConfigurationError e) {
			throw new RuntimeException(e);
		}

	}

	private void buildToolbarExtension(XMLBuilder builder, VSphereExtensionPoint extensionPoint, VSphereExtensionInventory vSphereExtensionInventory) {

		// The caller's builder still points at the root, because the helpers chain child builders
		// off it. Toolbar extensions are therefore added directly under scriptConfiguration
		// without a wrapper.
		Element scriptConfigurationElement = builder.getElement();

		for (VSphereExtensionGroup extensionGroup : vSphereExtensionInventory.getExtensionGroups(extensionPoint)) {
			for (VSphereExtension extension : extensionGroup.getExtensions()) {

				Element rawExt = extension.getRawExtension();
				// The attribute is set on the inventory's own element before copying, so that
				// element keeps the privilege attribute afterwards.
				rawExt.setAttribute("privilege", VSphereExtensionConstants.EXTENSION_VIEW_PRIVILEGE_ID);

				// importNode deep-copies the element into this document, as DOM requires before a
				// node from another document can be appended.
				scriptConfigurationElement.appendChild(builder.getDocument().importNode(rawExt, true));	
			}
		}

		for (VSphereExtension extension : vSphereExtensionInventory.getTopLevelExtensions(extensionPoint)) {

			Element rawExt = extension.getRawExtension();
			rawExt.setAttribute("privilege", VSphereExtensionConstants.EXTENSION_VIEW_PRIVILEGE_ID);
			scriptConfigurationElement.appendChild(builder.getDocument().importNode(rawExt, true));
		}

	}

	private void buildMenuExtension(XMLBuilder builder, VSphereExtensionPoint extensionPoint, VSphereExtensionInventory vSphereExtensionInventory) {

		// After up(), this builder refers to the new extension element rather than its title, so
		// groups and top-level extensions nest under it.
		XMLBuilder rootMenuExtensionBuilder = builder
				.element("extension")
				.attribute("parent", extensionPoint.getName())
				.attribute("privilege", VSphereExtensionConstants.EXTENSION_VIEW_PRIVILEGE_ID)
				.element("title")
				.attribute("locale", "en")
				.text(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_COMMAND_MENU_TEXT))
				.up();

		for (VSphereExtensionGroup extensionGroup : vSphereExtensionInventory
				.getExtensionGroups(extensionPoint)) {

			// Each group becomes a nested extension element with one title per locale, holding
			// copies of that group's raw extensions.
			XMLBuilder subMenuExtensionBuilder = rootMenuExtensionBuilder.element("extension");

			for (NvpfDescriptor.Name name : extensionGroup.getNames()) {
				subMenuExtensionBuilder.element("title")
				.attribute("locale", name.getLocale())
				.text(name.getValue());
			}

			for (VSphereExtension extension : extensionGroup.getExtensions()) {
				subMenuExtensionBuilder.getElement().appendChild(
						builder.getDocument().importNode(extension.getRawExtension(), true));
			}

		}

		// Top-level extensions are appended after all groups, directly under the root menu
		// element.
		for (VSphereExtension extension : vSphereExtensionInventory
				.getTopLevelExtensions(extensionPoint)) {

			rootMenuExtensionBuilder.getElement()
			.appendChild(
					builder.getDocument().importNode(
							extension.getRawExtension(), true));

		}

	}

	private void buildViewExtension(XMLBuilder builder,
			VSphereExtensionPoint extensionPoint) {
		// For example, point HomeView with thick-client access allowed gives
		// <base>/Main.html?parent=HomeView&allowed=true.
		String mainURL = "%s/%s?parent=%s";
		if (isThickClientAllowed()) {
			mainURL += "&allowed=true";
		}
		builder
		.element("extension")
		.attribute("parent", extensionPoint.getName())
		.attribute("privilege",VSphereExtensionConstants.EXTENSION_VIEW_PRIVILEGE_ID)
		.element("url")
		.text(String.format(mainURL, serverProperties.getMainWebAppBaseURL(), "Main.html",
				extensionPoint.getName()))
				.up()
				.element("title")
				.attribute("locale", "en")
				.text(MessageBundle.localizeMessage(DynamicMsgKey.VSPHERE_EXTENSION_TAB_NAME))
				.up()
				.element("iconSmaller")
				.text(String.format("%s/%s", serverProperties
						.getMainWebAppBaseURL(), "images/brand-logo-16x16.png"))
						.up()
						.element("icon")
						.text(String.format("%s/%s", serverProperties.getMainWebAppBaseURL(), "images/brand-logo-32x32.png"))
						.up().up();
	}



	private boolean isThickClientAllowed() {
		return VSPHERE_THICK_CLIENT_ACCESS.lookup(configBundle);

	}

}
