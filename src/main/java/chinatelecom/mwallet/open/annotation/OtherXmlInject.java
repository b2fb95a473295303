/*
 * Runtime retention lets reflection read this tag name from annotated members.
 */
package chinatelecom.mwallet.open.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OtherXmlInject {
	String tag();
}
