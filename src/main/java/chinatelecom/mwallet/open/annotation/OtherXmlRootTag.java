/*
 * Annotation that holds a single root element tag name and no attributes.
 */
package chinatelecom.mwallet.open.annotation;

public @interface OtherXmlRootTag {
	String tag();
}
