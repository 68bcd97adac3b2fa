/*
 * Header of a presentation message, built on IHeader. It holds the destination URI, a map of
 * endpoints keyed by string, the formatter class name, an address type, serialization info and a
 * local flag. Each property has a getter and a matching setter.
 */
package com.evvador.sip.api.client.presentationlayer;

import com.evvador.sip.api.sessionlayer.AddressType;
import com.evvador.sip.basicutils.IEndpointBase;
import com.evvador.sip.basicutils.SerializationInfo;
import com.evvador.sip.utils.api.client.core.IHeader;

import java.util.Map;

public interface IPresentationHeader extends IHeader {
	
   String getDestinationUri();

   void setDestinationUri(String a_destinationUri);

   Map<String, IEndpointBase> getEndpoints();

   void setEndpoints(final Map<String, IEndpointBase> a_endpoints);

   String getFormatterClass();

   void setFormatterClass(String a_formatterClass);
   
   AddressType getAddressType();
   
   void setAddressType(AddressType a_addressType);
   
   SerializationInfo getSerializationInfo();
   
   void setSerializationInfo(SerializationInfo a_SerializationInfo);

   boolean isLocal();

   void setLocal(boolean a_local);

}
