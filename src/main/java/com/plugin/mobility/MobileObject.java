/*
 * Sends string commands to a playback server on a device and returns its replies. It uses either a
 * direct TCP socket to the address and port given to the first constructor, or the connector's
 * recorder-playback calls whenever Global.pCloudyContext is set. createJsonCommandString builds
 * the command text. ensure_iOSConnectivity loops until the server greets. doSendtoServer then
 * numbers each command with a shared serial and waits for the reply. readChunkedData reads an
 * exact number of bytes from framed socket replies.
 */
package com.plugin.mobility;

import com.plugin.mobility.keywords.GenericKeyword.OpkeyMobility;
import com.plugin.mobility.structures.pCloudyDeviceContext;
import com.valdetro.pcloudy.Connector;
import com.valdetro.pcloudy.dto.generic.BookingDtoResult;
import com.valdetro.pcloudy.dto.recorder.execute.DbMessage;
import com.valdetro.pcloudy.exception.ConnectError;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.simple.JSONObject;

public class MobileObject {

	private InetAddress address;
	private int port;
	/**
	 * Used only by CloseApplication.
	 */
	private  OpkeyMobility opkeymobility=new OpkeyMobility();


	 public MobileObject(String IP,int Port) throws IOException {
		port=Port;

		// Resolves the host right away; an unknown host raises UnknownHostException, an
		// IOException.
		address=InetAddress.getByName(IP);
		System.out.println("Playback Will be on "+address+":"+port);
	 }
	 
	 public MobileObject(Connector con,String pCloudyAuthToken,BookingDtoResult bookingDto )
	 {
		 pCloudyDeviceContext context=new pCloudyDeviceContext();
		 context.connector=con;
		 context.authToken=pCloudyAuthToken;
		 context.bookedDevice=bookingDto;
		 
	 }
	 
	 public String createJsonCommandString(String action, Boolean isHybrid, String data, String type, int timeout) {
	        // Passes a null value, so the resulting JSON has no "value" key.
	        return createJsonCommandString(action, isHybrid, data, type, null, timeout);
	    }
	 
	    public String createJsonCommandString(String action, Boolean isHybrid, String data, String type, String value,
	            int timeout) {
	        JSONObject jsonObject = new JSONObject();
	        jsonObject.put("action", action);
	        // Only Boolean.TRUE selects "hybrid"; null and false both give "native". For example,
	        // ("tap", null, "id1", "xpath", 30) yields action tap, mode native, data id1, type
	        // xpath and timeout 30, in map order.
	        if (isHybrid != null && isHybrid) {
	            jsonObject.put("mode", "hybrid");
	        } else {
	            jsonObject.put("mode", "native");
	        }
	        jsonObject.put("data", data);
	        jsonObject.put("type", type);
	        jsonObject.put("timeout", timeout);

	        if (value != null) {
	            jsonObject.put("value", value);
	        }
	        return jsonObject.toJSONString();
	    }
	    public static byte[] readChunkedData(InputStream in, int size) throws IOException
	    {
	        // A negative size throws and zero returns an empty array. Capacity is capped at 8192
	        // so a large announced size allocates nothing up front.
	        if (size < 0) {
	            throw new IOException("Invalid response length: " + size);
	        }
	        ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(size, 8192));
	        byte[] buffer = new byte[8192];
	        int remaining = size;
	        // read may return fewer bytes than asked, so the loop repeats. A size of 20000 takes
	        // at least three reads of up to 8192, 8192 and 3616. End of stream before then throws
	        // EOFException.
	        while (remaining > 0) {
	            int read = in.read(buffer, 0, Math.min(buffer.length, remaining));
	            if (read < 0) {
	                throw new EOFException();
	            }
	            received.write(buffer, 0, read);
	            remaining -= read;
	        }

	        return received.toByteArray();
	    }
	    public static String readChunkedDataString(InputStream in, int size) throws IOException {
	        return new String(readChunkedData(in,size), StandardCharsets.UTF_8);
	    }
	    /**
	     * Incremented only by doSendtoServer; cloud replies are matched against it.
	     */
	    private  int messageSerial_number=0;
	    public void ensure_iOSConnectivity() throws InterruptedException, IOException {

	    	if(Global.pCloudyContext==null)
	    	{
				// Opens a new socket every second until a greeting is fully read. A non-numeric
				// header throws NumberFormatException, which is logged before the loop retries.
				while(true)
				{
					try (Socket socket = new Socket(address, port)) {
					    Thread.sleep(1000);
					    // 10-byte ASCII length header, followed by the greeting payload
					    byte[] responseSizeArray=readChunkedData(socket.getInputStream(), 10);
					    String responseSizeText=new String(responseSizeArray);
					    int responseSize=Integer.parseInt(responseSizeText);
					    byte[] responseBytes=readChunkedData(socket.getInputStream(), responseSize);
					    String response = new String(responseBytes);

					    System.out.println("Response: "+response);
					    break;


					}
					catch(InterruptedException e){
						// Rethrowing interruption is the only way to leave this loop without a
						// greeting.
						throw e;
					}
					catch (Exception ex) {
					         System.out.println("Please launch application manually "+ex.getClass().getName());
					}
					finally
					{
						// Runs on the success break as well, so a successful check still waits one
						// more second.
						Thread.sleep(1000);
					}
				  }
	    		
	    	}
	    	else
	    	{
				while(true)
				{
				try
				{
			    	
			    	// The greeting reuses the current serial without incrementing it.
			    	Global.pCloudyContext.connector.RecorderPlaybackAPIs().sendCommandToOpKeyMobilityPlugin(Global.pCloudyContext.authToken,Global.pCloudyContext.bookedDevice,
							new DbMessage(messageSerial_number,"Hello Playback Server"));
				    
				    
					DbMessage[] responses = Global.pCloudyContext.connector.RecorderPlaybackAPIs().getResponseFromOpKeyMobilityPlugin(Global.pCloudyContext.authToken,Global.pCloudyContext.bookedDevice);
					for(DbMessage response:responses)
					{
							 Global.printInLogs("### << Received Reply:"+response.message);
					    
					}
					// Only the first reply is tested; it must contain "Welcome" or start with "[".
					// Failures and exceptions retry after one second, with no limit.
					if(responses.length>0 && (responses[0].message.contains("Welcome") || responses[0].message.startsWith("[")))
						break;
					else
						Global.printInLogs("Please launch application manually");
					


				}
				catch (Exception ex)
				{
					 ex.printStackTrace();
				}
				finally
				{
					Thread.sleep(1000);
				}
				}
	    	}
	    	
	    	

	    }
	public  String doSendtoServer(String data2BeSend)
	{

		// Each command gets a fresh serial; after a greeting sent with 0, the first command uses
		// 1.
		messageSerial_number++;
Global.printInLogs("### >> Sending Command:'"+data2BeSend+"'");
		
		
		if(Global.pCloudyContext==null)
		{
			  try (Socket socket = new Socket(address, port)) {
				    OutputStream os = socket.getOutputStream();
				    DataOutputStream dos = new DataOutputStream(os);
				    // writeUTF sends a 2-byte length and modified UTF-8. Text over 65535 encoded
				    // bytes throws, and the method then returns null.
				    dos.writeUTF(data2BeSend);
				    dos.flush();
				    
				    InputStream is = socket.getInputStream();
				    DataInputStream dis = new DataInputStream(is);
				    // The reply arrives as a 4-byte big-endian length followed by that many UTF-8
				    // bytes.
				    int responseSize= dis.readInt();
				    byte[] responseBytes = readChunkedData(dis, responseSize);
				    String response = new String(responseBytes, "UTF-8");

						// Only the log line is shortened to 300 characters; the full reply is
						// always returned.
						if (!response.contains("exceptionmsg"))
						{
								 Global.printInLogs("### << Received Reply:"+response.substring(0,Math.min(300, response.length())));
						}
						else{
							Global.printInLogs("#### Exception Raised :"+response);
						}
				    
				    return response;
			}
			    catch (Exception ex) {
			    	Global.printInLogs(ex.getMessage());
			    	
			    	// Callers must handle null, which stands for any socket, framing or decoding
			    	// failure.
			    	return null;
			    }
		    
		}
		else
		{
	        try
	        {
	        	
	        	Global.pCloudyContext.connector.RecorderPlaybackAPIs().sendCommandToOpKeyMobilityPlugin(Global.pCloudyContext.authToken,Global.pCloudyContext.bookedDevice,
						new DbMessage(messageSerial_number,data2BeSend));
			    
			    
				// Polls every 20 ms with no timeout. Replies carrying another serial are logged as
				// expired and dropped, so only the matching reply is returned.
				while( true)
				{
					DbMessage[] responses = Global.pCloudyContext.connector.RecorderPlaybackAPIs().getResponseFromOpKeyMobilityPlugin(Global.pCloudyContext.authToken,Global.pCloudyContext.bookedDevice);
					for(DbMessage response:responses)
					{
							 Global.printInLogs("### << Received Reply: '"+response.message +"'");
					    if(response.serial_number==messageSerial_number)
					    	return response.message;
					    else
					    	Global.printInLogs("######## Expired Reply message: " +response.serial_number+"). "+response.message.substring(0, Math.min(30, response.message.length())));
					    
					}
					Thread.sleep(20);
					
				}
	        }
	        catch (ConnectError | IOException | InterruptedException ex)
	        {
	        	// Other exception types are not caught here and propagate to the caller.
	        	Global.printInLogs("[ERROR]" +ex.getMessage()+" Connection was reset, Root Cause Could be \n (1). Device Got Disconnected.  \n (2). Application is not Launched. \n (3). Application Terminated.  \n (4). Application is Launched but it is not Neonified.");
	          return null;
	        }
			
		}
		
		
		
	}
	
	
	public  String CloseApplication()
	{
		try {
			// Any exception from closing becomes the literal "Fail".
			return opkeymobility.closeapp();
		} catch (Exception e) {
			
			Global.printInLogs(e.getMessage());
			return "Fail";
		}
		
	}
	
	

	
}
