package chinatelecom.mwallet.open.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * XML element of a bean method: Converter writes tagged getters and reads into tagged setters.
 * attrs holds attribute name and value pairs.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlTag {
	String tag();

	String[] attrs() default {};
}
