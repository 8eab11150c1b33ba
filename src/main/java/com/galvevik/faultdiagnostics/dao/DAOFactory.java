/*
 * Maps a DTO class to a new SQLite-backed DAO instance for the caller's Context. The single static
 * factory method compares the requested class's name against the known DTO types. The three
 * fault-diagnostics DTOs share one DAO type, while service videos and user data each get their
 * own. The caller casts the returned Object to the matching DAO interface.
 */
package com.galvevik.faultdiagnostics.dao;

import android.content.Context;

import com.galvevik.faultdiagnostics.dao.impl.FaultDiagnosticsSqlDAO;
import com.galvevik.faultdiagnostics.dao.impl.ServicevidoesSqlDAO;
import com.galvevik.faultdiagnostics.dao.impl.UserDataSqlDAO;
import com.galvevik.faultdiagnostics.dto.CheckpointsDTO;
import com.galvevik.faultdiagnostics.dto.ComplaintsDTO;
import com.galvevik.faultdiagnostics.dto.ProductGroupDTO;
import com.galvevik.faultdiagnostics.dto.ServiceVideoDTO;
import com.galvevik.faultdiagnostics.dto.UserDataDTO;

public class DAOFactory
{
	private final Context context;
	public DAOFactory(Context context)
	{
		this.context = context;
	}
	

	public static synchronized Object createObjectDAO(Context context,Class<? extends Object> classType)
	throws IllegalArgumentException
	{
		
		
		// Matching is by exact class name, so a subclass of one of these DTOs falls through to the
		// null branch.
		if(classType.getName().equals(ProductGroupDTO.class.getName()))
	{
		return new FaultDiagnosticsSqlDAO(context);
	}
	else if(classType.getName().equals(ComplaintsDTO.class.getName()))
	{
		return new FaultDiagnosticsSqlDAO(context);
	}
	else if(classType.getName().equals(CheckpointsDTO.class.getName()))
	{
		return new FaultDiagnosticsSqlDAO(context);
	}
	else if(classType.getName().equals(ServiceVideoDTO.class.getName()))
	{
		return new ServicevidoesSqlDAO(context);
	}
	else if(classType.getName().equals(UserDataDTO.class.getName()))
    {
        return new UserDataSqlDAO(context);
    }
	else
	{
		return null;
	}
			
	}
}
