/*
 * Converts annotated beans to XML and back through reflection. convertBean2Str writes the
 * class-level XmlRootTag, then invokes each public getter marked XmlTag. insertTag turns each
 * result into an element: a String becomes text, and a List is walked item by item, with exterObj
 * serializing nested annotated objects. The getBean overloads run a pull parser over the stream
 * and match start tags against XmlTag values on the target's methods. They call setters with an
 * attribute value or the element text, while List setters are filled by insertList2Bean.
 */
package chinatelecom.mwallet.open.utils;

import android.util.Xml;

import chinatelecom.mwallet.open.annotation.OtherXmlInject;
import chinatelecom.mwallet.open.annotation.XmlRootTag;
import chinatelecom.mwallet.open.annotation.XmlTag;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * XMl转换工具类
 *
 */
public class Converter {
	
	/**
	 * 将bean按照规则转化为XML
	 */
	public static <T> String convertBean2Str(T t) throws Exception {

		// A null bean yields null rather than an empty document.
		if (t == null) {
			return null;
		}
		// 获取序列化对象
		XmlSerializer ser = Xml.newSerializer();
		// 序列化目标
		StringWriter sw = new StringWriter();
		ser.setOutput(sw);
		// 设置开头
		ser.startDocument("utf-8", true);
		// 获取所有方法
		Method m[] = t.getClass().getMethods();
		// 如果类上有注解
		String rootTag = null;
		// Without XmlRootTag on the class, the getter elements are written as top-level siblings
		// with no enclosing root.
		if (t.getClass().isAnnotationPresent(XmlRootTag.class)) {
			XmlRootTag rootTagImpl = t.getClass().getAnnotation(
					XmlRootTag.class);
			rootTag = rootTagImpl.tag();
			ser.startTag("", rootTag);
			// 插入根节点属性
			String attrs[] = rootTagImpl.attrs();
			if (attrs.length != 0) {
				// attrs holds name/value pairs, so an odd trailing entry is ignored; e.g.
				// {"a","1","b"} writes only a="1".
				for (int i = 0; i < attrs.length - 1; i += 2) {
					ser.attribute("", attrs[i], attrs[i + 1]);
				}
			}
		}
		// Lifting access checks on every method up front lets the later invoke calls succeed even
		// when the declaring class is not public.
		AccessibleObject.setAccessible(m, true);
		for (Method method : m) {
			// 获取方法的名称
			String methodName = method.getName().trim();
			// 获取注解
			if (method.isAnnotationPresent(XmlTag.class) && methodName.startsWith("get")) {
				// 获取返回值进行序列化
				Object obj =  method.invoke(t);
				//完成方法结点的层级注入
				insertTag(t, ser,method,obj);
			}
			
			// insertTag only writes for methods that carry XmlTag and whose names start with
			// "get", whatever annotation brought them here.
			if (method.isAnnotationPresent(OtherXmlInject.class)) {
				// 获取返回值进行序列化
				Object obj =  method.invoke(t);
				//完成方法结点的层级注入
				insertTag(t, ser,method,obj);
			}
		}
		if (rootTag != null) {
			ser.endTag("", rootTag);
		}
		ser.endDocument();
		return sw.toString();

	}

	
	/**
	 * 动态进行XML的转化
	 */
	private static <T> void insertTag(T t,XmlSerializer ser,Method method,Object obj) throws IOException,
			IllegalAccessException, IllegalArgumentException,
			InvocationTargetException {

		// Element writing is recursive: nested lists re-enter this method with the same XmlTag, so
		// each inner list gets another wrapping element of the same name.
		if (method.isAnnotationPresent(XmlTag.class)
				&& method.getName().startsWith("get")) {
			// 获取tag
			XmlTag tag = method.getAnnotation(XmlTag.class);
			if (tag != null) {
				// 获得方法注解标签的自定义值
				String tagStr = tag.tag();
				// 插入标签头
				ser.startTag("", tagStr);
				
				//插入该标签的属性
				String attrs[] = tag.attrs();
				if(attrs.length != 0){
					for (int i = 0;i < attrs.length - 1 ; i+=2) {
						ser.attribute("", attrs[i], attrs[i+1]);
					}
				}

				// Values that are neither String nor List, including null, leave an empty element
				// with only its attributes.
				if (obj instanceof String) {
					// 代表我们获取的值
					insertSingleTag(ser, (String) obj);
				} else if (obj instanceof List<?>) {
					List<?> list = (List<?>) obj;
					for (Object o : list) {
						if (o instanceof List<?>) {
							insertTag(t, ser, method, o);
						} else {
							//向层级结点中进行外部类加载
							exterObj(ser, attrs, o);
						}
					}
				}

				ser.endTag("", tagStr);
			}

		}

	}

	/**
	 * 
	 * 嵌入的外部类的
	 */
	private static void exterObj(XmlSerializer ser, String[] attrs, Object o)
			throws IOException, IllegalAccessException,
			InvocationTargetException {
		String exterRootTag = null;
		boolean flag = false;
		// The flag records whether a start tag was opened, so the matching endTag is written only
		// in that case.
		if (o.getClass().isAnnotationPresent(XmlRootTag.class)) {
			XmlRootTag rootTag2 = o.getClass().getAnnotation(
					XmlRootTag.class);
			exterRootTag = rootTag2.tag();
			ser.startTag("", exterRootTag);
			// 插入根节点属性
			String[] attrs2 = rootTag2.attrs();
			if (attrs2.length != 0) {
				for (int i = 0; i < attrs2.length - 1; i += 2) {
					ser.attribute("", attrs2[i], attrs2[i + 1]);
				}
			}
			flag = true;
		}
		Method[] exterMethod = o.getClass().getMethods();
		AccessibleObject.setAccessible(exterMethod, true);
		for (Method method2 : exterMethod) {
			if (method2.isAnnotationPresent(XmlTag.class)
					&& method2.getName().startsWith("get")) {
				// 调用外部类的get方法
				Object obj2 = method2.invoke(o);
				// Unlike the top-level bean, null getter results of a nested object are skipped
				// entirely instead of producing empty elements.
				if (obj2 != null) {
					insertTag(o, ser, method2, obj2);
				}
			}
		}
		if (flag) {
			ser.endTag("", exterRootTag);
		}
	}

	/**
	 * 向xml中写出单个的节点
	 */
	private static void insertSingleTag(XmlSerializer ser, String obj)
			throws IOException {
		ser.text(obj);
	}

	
	/**
	 * This overload chooses the item class per List setter by comparing the setter's generic
	 * element type with the candidate classes; the first identical class wins.
	 */
	public static <Outter> Outter getBean(
			Class<Outter> outer,
			List<Class<?>> list, InputStream ins) throws Exception {
		Outter outerInst = outer.newInstance();
		// 获取其中的所有方法
		Method m[] = outer.getMethods();
		// 禁止安全检查
		AccessibleObject.setAccessible(m, true);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(ins, "UTF-8");
		int etype = parser.getEventType();
		while (etype != XmlPullParser.END_DOCUMENT) {
			switch (etype) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 获取tag标签
				String tag = parser.getName();
				System.out.println("tag=" + tag);
				for (Method method : m) {
					if (method.isAnnotationPresent(XmlTag.class)) {
						XmlTag tagxml = method.getAnnotation(XmlTag.class);
						// Matching is by suffix, so a prefixed tag such as "ns:resultDes" matches
						// an XmlTag of "resultDes".
						if (tag.endsWith(tagxml.tag())) {
							Class<?>[] parameterTypes = method
									.getParameterTypes();
							if (parameterTypes[0] == String.class) {
								// 获取属性
								String attrs[] = tagxml.attrs();
								// When XmlTag declares attributes, only the element's first
								// attribute is checked against attrs[0], and its value is stored
								// instead of the element text.
								if (attrs.length != 0) {
									// 代表在第一个位置进行属性的存储
									if (parser.getAttributeCount() > 0 && attrs[0].equals(parser
											.getAttributeName(0))) {
										// 获取真正的属性值
										method.invoke(outerInst,
												parser.getAttributeValue(0));
									}
								} else {
									// 获取结点内容进行插入
									method.invoke(outerInst, parser.nextText());
								}
							} else if (parameterTypes[0] == List.class) {
								Type[] fc = method.getGenericParameterTypes();
								// 获取泛型参数的真实类型
								ParameterizedType pt = (ParameterizedType) (fc[0]);
								Type[] types = pt.getActualTypeArguments();
								// 只使用第一个匹配的类
								for (Class<?> cxl : list) {
									// A List setter whose element type is not among the candidates
									// is left uncalled.
									if(cxl == types[0]){
										insertList2Bean(cxl, outerInst, parser,
												etype, method);
										break;
									}
								}
								
							}
							// Only the first method whose tag matches handles the element.
							break;
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			// 获取下一个类型 迭代
			etype = parser.next();

		}
		// The stream is closed here only when parsing reaches END_DOCUMENT; an exception
		// propagates without closing it.
		ins.close();
		return outerInst;
	}
	
	
	/**
	 * 将XML通过pull解析转化为JavaBean
	 */

	public static <Outter, Inner> Outter getBean(Class<Outter> target,
			Class<Inner> innerClass, InputStream ins)
			throws XmlPullParserException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, IOException,
			InstantiationException {

		Outter outerInst = target.newInstance();
		// 获取其中的所有方法
		Method m[] = target.getMethods();
		// 禁止安全检查
		AccessibleObject.setAccessible(m, true);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(ins, "UTF-8");
		int etype = parser.getEventType();
		while (etype != XmlPullParser.END_DOCUMENT) {
			switch (etype) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// 获取tag标签
				String tag = parser.getName();
				for (Method method : m) {
					if (method.isAnnotationPresent(XmlTag.class)) {
						XmlTag tagxml = method.getAnnotation(XmlTag.class);
						if (tag.endsWith(tagxml.tag())) {
							Class<?>[] parameterTypes = method
									.getParameterTypes();
							if (parameterTypes[0] == String.class) {
								// 获取属性
								String attrs[] = tagxml.attrs();
								if (attrs.length != 0) {
									// 代表在第一个位置进行属性的存储
									if (parser.getAttributeCount() > 0 && attrs[0].equals(parser
											.getAttributeName(0))) {
										// 获取真正的属性值
										String val = parser.getAttributeValue(0);
										method.invoke(outerInst, val);
									}
								} else {
									// 获取结点内容进行插入
									String val = parser.nextText();
									method.invoke(outerInst, val);
									// Result text for tags ending in resultDes or operationResult
									// is also written to the log.
									if (tag.endsWith("resultDes")) {
										NFCLog.print("resultDes--> " + val);
									}
									if (tag.endsWith("operationResult")) {
										NFCLog.print("operationResult--> "
												+ val);
									}
								}
							} else if (parameterTypes[0] == List.class) {
								// Every List setter on the target is filled with instances of the
								// single innerClass.
								insertList2Bean(innerClass, outerInst, parser,
										etype, method);
							}
							break;
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			// 获取下一个类型 迭代
			etype = parser.next();

		}
		ins.close();
		return outerInst;
	}
	/**
	 * 获取Bean中list中的所有属性
	 */
	private static <T, E> int insertList2Bean(Class<E> innerClass, T outerInst,
			XmlPullParser parser, int etype, Method method)
			throws XmlPullParserException, IOException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		List<E> list2 = new ArrayList<E>();
		// 看一下类里面是否存在注解
		if (innerClass.isAnnotationPresent(XmlRootTag.class)) {
			XmlRootTag insideTagAnnotation = innerClass
					.getAnnotation(XmlRootTag.class);
			String insideTag = insideTagAnnotation.tag();
			boolean flag = true;
			while (flag) {
				// Repeated item elements are consumed with nextTag until a tag whose name differs
				// from the item root tag, such as the list's closing tag.
				etype = parser.nextTag();
				if (insideTag.equals(parser.getName())) {
					// 跳入到子节点进行操作
					etype = parser.nextTag();
					// 类对象
					Method[] inMethod = innerClass.getMethods();
					// 禁止访问控制检查
					AccessibleObject.setAccessible(inMethod, true);
					XmlRootTag insideRootNodeTag = innerClass.getAnnotation(XmlRootTag.class);
					E outItem = innerClass.newInstance();
					// The loop runs until the parser reaches the item's end tag, which shares the
					// root tag name. For example, with <item><a>1</a></item>, the parser moves to
					// <a>, nextText reads "1" and stops at </a>, then nextTag reaches </item> and
					// the loop exits.
					while (!parser.getName().equals(insideRootNodeTag.tag())) {
						for (Method m : inMethod) {
							if (m.isAnnotationPresent(XmlTag.class)
									&& m.getName().startsWith("set")
									&& m.getParameterTypes()[0] == String.class) {
								XmlTag mTagAnnotation = m
										.getAnnotation(XmlTag.class);
								// A child tag matches only a setter whose XmlTag equals the name
								// exactly, with no suffix matching here.
								if (mTagAnnotation.tag()
										.equals(parser.getName())) {
									String value = parser.nextText();
									m.invoke(outItem, value);
									// 找到了1个方法并且赋值，因此直接跳出for循环
									break;
								}
							}
						}
						etype = parser.nextTag();
					}
					list2.add(outItem);
				} else {
					flag = false;
				}
			}
		} 
		// The setter is called even when innerClass lacks XmlRootTag, and it then receives an
		// empty list.
		method.invoke(outerInst, list2);
		return etype;
	}
	
	public static <T> List<T> getBeans(Class<T> classType, InputStream is) {
		List<T> list = new ArrayList<T>();
		return list;
	}

}
