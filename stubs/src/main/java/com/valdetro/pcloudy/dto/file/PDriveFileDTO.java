// Stand-in for pCloudy's connector (com.valdetro.pcloudy): a file on pCloudy's drive (here: a path on this machine).
package com.valdetro.pcloudy.dto.file;

public class PDriveFileDTO {
	public String file;

	public static PDriveFileDTO getNew(String file) {
		PDriveFileDTO dto = new PDriveFileDTO();
		dto.file = file;
		return dto;
	}
}
