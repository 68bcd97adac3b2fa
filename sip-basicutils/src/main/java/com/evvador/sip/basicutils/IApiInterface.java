package com.evvador.sip.basicutils;

/**
 * Simple marker interface when used for implmenting interfaces by classes,
 * means that the given implementing class is inherintely a interface used by the whole framework
 * 
 * and a proxy should built by the whole framework, and the interfaces
 * can be used to obtain the implementation.
 * <br/>
 * <br>
 * For pure interfaces declarations, an equivalent the annotation
 * {@link AExportableInterface}.
 * 
 *
 */
public interface IApiInterface extends IElement {

}
