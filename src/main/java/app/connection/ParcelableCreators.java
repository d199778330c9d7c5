/*
 * Rebuilds many unrelated Parcelable types from a Parcel through one Parcelable.Creator whose
 * constructor argument picks the layout to decode, and writes ServiceRequest in the field-numbered
 * form that one of those layouts reads back. Most branches of createFromParcel read a
 * length-bounded block: they take its end position, loop over headered fields, dispatch on each
 * field id, skip ids they do not know, and confirm the cursor stopped at the end. The remaining
 * branches read plain values in a fixed order with no headers, so their order must match whatever
 * wrote them. newArray switches on the same integer so that arrays and single objects agree on the
 * element class.
 */
package app.connection;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.Month;

import integerholder.IntegerValueHolder;
import intholder.IntValueHolder;
import status.IntBoolFlag;
import status.IntBoolState;
import status.PendingIntentHolder;
import result.IntentResult;
import result.IntentSenderParams;
import checks.NullChecks;
import booleanholder.BooleanValueHolder;
import proxy.CompositeResult;
import proxy.NamedCount;
import proxy.ProxyAction;
import proxy.ProxyItem;
import proxy.ProxyResponse;
import requests.AccountResult;
import requests.ComposedResult;
import requests.IntentRequest;
import requests.StringListRequest;
import client.ClientInfo;
import client.ConnectionStatus;

import app.core2.ParcelFieldReader;
import app.core2.ParcelFieldWriter;

import java.util.ArrayList;

/**
 * One creator class serves every type listed in the switches below; an instance is tied to a
 * single layout by its type value, and both createFromParcel and newArray dispatch on that value,
 * with their default branches catching any value not matched by a numbered case.
 */
public final class ParcelableCreators implements Parcelable.Creator {
    /**
     * Selects the decoded class: 0 through 28 each map to a numbered case, and every other int,
     * negative ones included, falls to the default branch that builds GoogleSignInAccount. It is
     * final, so one instance always decodes the same layout.
     */
    public final int type;

    /**
     * No range check is made here, so an unexpected value is accepted and quietly decodes as the
     * default GoogleSignInAccount layout rather than failing.
     */
    public ParcelableCreators(int type) {
        this.type = type;
    }

    /**
     * Writes the request as a bounded block of numbered fields that case 7 of createFromParcel
     * reads back, so each id used here must keep meaning the same field there. beginField opens
     * the outer block and returns its start position, which the final endField call uses to close
     * it.
     */
    public static void writeServiceRequest(ServiceRequest request, Parcel parcel, int flags) {
        int start = ParcelFieldWriter.beginField(parcel, 20293);
        int versionCode = request.versionCode;
        // Each primitive is written as a header carrying the field id and a size of 4, followed by
        // the raw int, so the reader's readIntField or skipField can step over exactly those four
        // bytes.
        ParcelFieldWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(versionCode);
        int serviceId = request.serviceId;
        ParcelFieldWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(serviceId);
        int platformVersion = request.platformVersion;
        ParcelFieldWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(platformVersion);
        ParcelFieldWriter.writeStringField(parcel, 4, request.packageName);
        // The callback and the extras are written only when non-null, so a null value leaves no
        // field at all. On reading, an absent callback stays null but absent extras become a new
        // empty Bundle, so null extras come back as an empty Bundle rather than null.
        IBinder callback = request.callback;
        if (callback != null) {
            int callbackStart = ParcelFieldWriter.beginField(parcel, 5);
            parcel.writeStrongBinder(callback);
            ParcelFieldWriter.endField(parcel, callbackStart);
        }
        // Ids jump from 8 to 10 below: no field 9 is written, and case 7 has no branch for 9
        // either.
        ParcelFieldWriter.writeTypedArray(parcel, 6, request.scopes, flags);
        Bundle extras = request.extras;
        if (extras != null) {
            int extrasStart = ParcelFieldWriter.beginField(parcel, 7);
            parcel.writeBundle(extras);
            ParcelFieldWriter.endField(parcel, extrasStart);
        }
        ParcelFieldWriter.writeParcelableField(parcel, 8, request.account, flags);
        ParcelFieldWriter.writeTypedArray(parcel, 10, request.extraClientInfos, flags);
        ParcelFieldWriter.writeTypedArray(parcel, 11, request.optionalClientInfos, flags);
        // Booleans travel as an int of 1 or 0 under a size-4 header, which case 7 reads with
        // readBooleanField for ids 12 and 14.
        boolean allowAnonymous = request.allowAnonymous;
        ParcelFieldWriter.writeHeader(parcel, 12, 4);
        parcel.writeInt(allowAnonymous ? 1 : 0);
        int pageSize = request.pageSize;
        ParcelFieldWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(pageSize);
        boolean requiresAccount = request.requiresAccount;
        ParcelFieldWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(requiresAccount ? 1 : 0);
        ParcelFieldWriter.writeStringField(parcel, 15, request.accountName);
        // This call must come after the last field so that every field written above lies inside
        // the block bounded by the start position.
        ParcelFieldWriter.endField(parcel, start);
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                // readHeaderEnd gives the position where this object's block ends; fields are read
                // until the cursor reaches it. Locals keep their starting values for any field
                // that never appears, so an absent field 2 leaves the list null.
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                ArrayList list = null;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting the int header to char keeps only its low 16 bits as the field id;
                    // for a header of 65538 (0x10002) the id is 2, so the upper bits never affect
                    // dispatch.
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readIntField(parcel, header);
                    } else if (fieldId != 2) {
                        // Ids this layout does not know are skipped rather than rejected, so a
                        // block carrying extra fields still decodes the known ones.
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        list = ParcelFieldReader.readTypedList(parcel, header, ConnectionInfo.CREATOR);
                    }
                }
                // Confirms the loop stopped exactly at the block end before the object is built,
                // so an over-read field is caught here instead of corrupting the next value in the
                // parcel.
                ParcelFieldReader.checkEnd(parcel, end);
                // Each element of field 2 is decoded by ConnectionInfo.CREATOR, which reads one
                // nested block per element.
                return new ResultList(intField1, list);
            }
            case 1: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                // Field 9 starts at -1 while every other absent numeric field starts at 0, so a
                // block without field 9 yields -1 for it.
                int intField9 = -1;
                int intField1 = 0;
                int intField2 = 0;
                int intField3 = 0;
                long longField4 = 0;
                long longField5 = 0;
                String stringField6 = null;
                String stringField7 = null;
                int intField8 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelFieldReader.readIntField(parcel, header);
                            break;
                        case 2:
                            intField2 = ParcelFieldReader.readIntField(parcel, header);
                            break;
                        case 3:
                            intField3 = ParcelFieldReader.readIntField(parcel, header);
                            break;
                        case 4:
                            longField4 = ParcelFieldReader.readLongField(parcel, header);
                            break;
                        case 5:
                            longField5 = ParcelFieldReader.readLongField(parcel, header);
                            break;
                        case 6:
                            stringField6 = ParcelFieldReader.readStringField(parcel, header);
                            break;
                        case 7:
                            stringField7 = ParcelFieldReader.readStringField(parcel, header);
                            break;
                        case 8:
                            intField8 = ParcelFieldReader.readIntField(parcel, header);
                            break;
                        case 9:
                            intField9 = ParcelFieldReader.readIntField(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments follow field id order 1 through 9, so each constructor parameter lines
                // up with its numbered field.
                return new ConnectionInfo(intField1, intField2, intField3, longField4, longField5, stringField6, stringField7, intField8, intField9);
            }
            case 2: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                Account account = null;
                int intField1 = 0;
                int intField3 = 0;
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readIntField(parcel, header);
                    } else if (fieldId == 2) {
                        // Nested parcelables are handed to the given CREATOR, which reads their
                        // contents inside this block; a missing field leaves the account null.
                        account = (Account) ParcelFieldReader.readParcelableField(parcel, header, Account.CREATOR);
                    } else if (fieldId == 3) {
                        intField3 = ParcelFieldReader.readIntField(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        googleSignInAccount = (GoogleSignInAccount) ParcelFieldReader.readParcelableField(parcel, header, GoogleSignInAccount.CREATOR);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The GoogleSignInAccount for field 4 is decoded by that class's own CREATOR, not
                // by the default branch of this switch.
                return new AccountRequest(intField1, account, intField3, googleSignInAccount);
            }
            case 3: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                int intField1 = 0;
                ConnectionStatus connectionStatus = null;
                IBinder binder = null;
                boolean boolField4 = false;
                boolean boolField5 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readIntField(parcel, header);
                    } else if (fieldId == 2) {
                        // Field 2 is read by hand: readFieldSize gives the payload length and the
                        // position is saved, so after readStrongBinder the cursor is set to
                        // position + size, landing at the field end however many bytes the binder
                        // read took. A size of 0 means the field holds nothing and the binder is
                        // null.
                        int size = ParcelFieldReader.readFieldSize(parcel, header);
                        int position = parcel.dataPosition();
                        if (size != 0) {
                            binder = parcel.readStrongBinder();
                            parcel.setDataPosition(position + size);
                        } else {
                            binder = null;
                        }
                    } else if (fieldId == 3) {
                        connectionStatus = (ConnectionStatus) ParcelFieldReader.readParcelableField(parcel, header, ConnectionStatus.CREATOR);
                    } else if (fieldId == 4) {
                        boolField4 = ParcelFieldReader.readBooleanField(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        boolField5 = ParcelFieldReader.readBooleanField(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments are in id order except that the binder (id 2) precedes the status (id
                // 3) exactly as the ids do, then the two booleans 4 and 5.
                return new BinderRequest(intField1, binder, connectionStatus, boolField4, boolField5);
            }
            case 4: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                int intField1 = 0;
                int intField4 = 0;
                int intField5 = 0;
                boolean boolField2 = false;
                boolean boolField3 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readIntField(parcel, header);
                    } else if (fieldId == 2) {
                        boolField2 = ParcelFieldReader.readBooleanField(parcel, header);
                    } else if (fieldId == 3) {
                        boolField3 = ParcelFieldReader.readBooleanField(parcel, header);
                    } else if (fieldId == 4) {
                        intField4 = ParcelFieldReader.readIntField(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        intField5 = ParcelFieldReader.readIntField(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The constructor takes the ints for ids 1, 4 and 5 first and then the booleans
                // for ids 2 and 3, so this argument order differs from the field ids; reordering
                // parameters must keep that mapping.
                return new FeatureFlags(intField1, intField4, intField5, boolField2, boolField3);
            }
            case 5: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                Bundle bundle = null;
                ClientInfo[] clientInfos = null;
                ParcelableConfig parcelableConfig = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Same size-bounded manual read as for the binder: a non-zero size reads a
                        // Bundle and then jumps to the field end, while a size of 0 leaves the
                        // bundle null.
                        int size = ParcelFieldReader.readFieldSize(parcel, header);
                        int position = parcel.dataPosition();
                        if (size != 0) {
                            bundle = parcel.readBundle();
                            parcel.setDataPosition(position + size);
                        } else {
                            bundle = null;
                        }
                    } else if (fieldId == 2) {
                        // The typed array is built element by element with ClientInfo.CREATOR; an
                        // absent field 2 leaves it null.
                        clientInfos = (ClientInfo[]) ParcelFieldReader.readTypedArray(parcel, header, ClientInfo.CREATOR);
                    } else if (fieldId == 3) {
                        code = ParcelFieldReader.readIntField(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        parcelableConfig = (ParcelableConfig) ParcelFieldReader.readParcelableField(parcel, header, ParcelableConfig.CREATOR);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // ResultBundle is filled by assigning its fields after construction rather than
                // through a constructor, so any field missing from the parcel stays at the null or
                // 0 set above.
                ResultBundle resultBundle = new ResultBundle();
                resultBundle.bundle = bundle;
                resultBundle.clientInfos = clientInfos;
                resultBundle.code = code;
                resultBundle.config = parcelableConfig;
                return resultBundle;
            }
            case 6: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                FeatureFlags featureFlags = null;
                int[] intsField4 = null;
                int[] intsField6 = null;
                boolean boolField2 = false;
                boolean boolField3 = false;
                int intField5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // The nested FeatureFlags block is read through FeatureFlags.CREATOR
                            // and must end within this outer block, which checkEnd verifies
                            // afterwards.
                            featureFlags = (FeatureFlags) ParcelFieldReader.readParcelableField(parcel, header, FeatureFlags.CREATOR);
                            break;
                        case 2:
                            boolField2 = ParcelFieldReader.readBooleanField(parcel, header);
                            break;
                        case 3:
                            boolField3 = ParcelFieldReader.readBooleanField(parcel, header);
                            break;
                        case 4: {
                            // Int arrays use the size-prefixed form: createIntArray reads the
                            // array and the cursor is then moved to position + size. A size of 0
                            // gives null, not an empty array.
                            int size = ParcelFieldReader.readFieldSize(parcel, header);
                            int position = parcel.dataPosition();
                            if (size != 0) {
                                intsField4 = parcel.createIntArray();
                                parcel.setDataPosition(position + size);
                                break;
                            } else {
                                intsField4 = null;
                                break;
                            }
                        }
                        case 5:
                            intField5 = ParcelFieldReader.readIntField(parcel, header);
                            break;
                        case 6: {
                            int size = ParcelFieldReader.readFieldSize(parcel, header);
                            int position = parcel.dataPosition();
                            if (size != 0) {
                                intsField6 = parcel.createIntArray();
                                parcel.setDataPosition(position + size);
                                break;
                            } else {
                                intsField6 = null;
                                break;
                            }
                        }
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Argument order matches the field ids 1 through 6 for this layout.
                return new ParcelableConfig(featureFlags, boolField2, boolField3, intsField4, intField5, intsField6);
            }
            case 7: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                // Absent fields fall back to these starting values: extras to a new empty Bundle,
                // scopes and both client-info arrays to the defaults held by ServiceRequest.
                // optionalClientInfos starts as the same array reference as extraClientInfos, so
                // when neither field 10 nor 11 is present both request fields refer to one array.
                Bundle extras = new Bundle();
                // When field 6 is present, its array replaces these defaults; only an absent field
                // keeps them.
                Scope[] scopes = ServiceRequest.DEFAULT_SCOPES;
                ClientInfo[] extraClientInfos = ServiceRequest.DEFAULT_CLIENT_INFOS;
                ClientInfo[] optionalClientInfos = extraClientInfos;
                String packageName = null;
                String accountName = null;
                IBinder callback = null;
                Account account = null;
                int versionCode = 0;
                int serviceId = 0;
                int platformVersion = 0;
                boolean allowAnonymous = false;
                int pageSize = 0;
                boolean requiresAccount = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            versionCode = ParcelFieldReader.readIntField(parcel, header);
                            break;
                        case 2:
                            serviceId = ParcelFieldReader.readIntField(parcel, header);
                            break;
                        case 3:
                            platformVersion = ParcelFieldReader.readIntField(parcel, header);
                            break;
                        case 4:
                            packageName = ParcelFieldReader.readStringField(parcel, header);
                            break;
                        case 5: {
                            // The callback binder is read with the same size-bounded pattern as in
                            // case 3, so an empty field gives a null callback.
                            int size = ParcelFieldReader.readFieldSize(parcel, header);
                            int position = parcel.dataPosition();
                            if (size != 0) {
                                callback = parcel.readStrongBinder();
                                parcel.setDataPosition(position + size);
                                break;
                            } else {
                                callback = null;
                                break;
                            }
                        }
                        case 6:
                            scopes = (Scope[]) ParcelFieldReader.readTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7: {
                            int size = ParcelFieldReader.readFieldSize(parcel, header);
                            int position = parcel.dataPosition();
                            if (size != 0) {
                                // A present extras field with size 0 yields null, unlike an absent
                                // field 7, which keeps the new empty Bundle created above.
                                extras = parcel.readBundle();
                                parcel.setDataPosition(position + size);
                                break;
                            } else {
                                extras = null;
                                break;
                            }
                        }
                        case 8:
                            account = (Account) ParcelFieldReader.readParcelableField(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            extraClientInfos = (ClientInfo[]) ParcelFieldReader.readTypedArray(parcel, header, ClientInfo.CREATOR);
                            break;
                        case 11:
                            optionalClientInfos = (ClientInfo[]) ParcelFieldReader.readTypedArray(parcel, header, ClientInfo.CREATOR);
                            break;
                        case 12:
                            allowAnonymous = ParcelFieldReader.readBooleanField(parcel, header);
                            break;
                        case 13:
                            pageSize = ParcelFieldReader.readIntField(parcel, header);
                            break;
                        case 14:
                            requiresAccount = ParcelFieldReader.readBooleanField(parcel, header);
                            break;
                        case 15:
                            accountName = ParcelFieldReader.readStringField(parcel, header);
                            break;
                        // Id 9 and any id not listed are skipped here, matching
                        // writeServiceRequest, which writes no field 9.
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The argument order mirrors the write order in writeServiceRequest, ids 1 through
                // 8 and then 10 through 15.
                return new ServiceRequest(versionCode, serviceId, platformVersion, packageName, callback, scopes, extras, account, extraClientInfos, optionalClientInfos, allowAnonymous, pageSize, requiresAccount, accountName);
            }
            case 8: {
                // The holder's constructor receives the parcel first and the value is read after
                // it returns, so whatever the constructor consumes must precede the value in the
                // parcel. readValue uses the holder's class loader to resolve the stored value,
                // which is then cast to Integer.
                IntegerValueHolder integerValueHolder = new IntegerValueHolder(parcel);
                integerValueHolder.value = (Integer) parcel.readValue(IntegerValueHolder.class.getClassLoader());
                return integerValueHolder;
            }
            case 9: {
                // This layout has no block header or field ids: three Months, then the validator,
                // then an int are read strictly in sequence, so the writer's order must match
                // exactly.
                Month firstMonth = (Month) parcel.readParcelable(Month.class.getClassLoader());
                Month secondMonth = (Month) parcel.readParcelable(Month.class.getClassLoader());
                Month thirdMonth = (Month) parcel.readParcelable(Month.class.getClassLoader());
                DateValidatorPointForward validator = (DateValidatorPointForward) parcel.readParcelable(DateValidatorPointForward.class.getClassLoader());
                int intValue = parcel.readInt();
                // The third Month read is passed after the validator, so argument order differs
                // from read order.
                return new CalendarConstraints(firstMonth, secondMonth, validator, thirdMonth, intValue);
            }
            case 10:
                // A single long with no header makes up the whole layout.
                return new DateValidatorPointForward(parcel.readLong());
            case 11:
                // Java evaluates arguments left to right, so the first int read becomes the first
                // argument of Month.create and the second int the second.
                return Month.create(parcel.readInt(), parcel.readInt());
            case 12: {
                IntValueHolder intValueHolder = new IntValueHolder(parcel);
                // As with the other holders, the int is read only after the constructor has
                // handled the parcel.
                intValueHolder.value = parcel.readInt();
                return intValueHolder;
            }
            case 13: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                boolean boolField1 = false;
                int intField2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        boolField1 = ParcelFieldReader.readBooleanField(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        intField2 = ParcelFieldReader.readIntField(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The constructor takes the int from field 2 before the boolean from field 1, the
                // reverse of their ids.
                return new IntBoolState(intField2, boolField1);
            }
            case 14: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        // Field 1 is the only known field; the PendingIntent stays null if it is
                        // absent.
                        pendingIntent = (PendingIntent) ParcelFieldReader.readParcelableField(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new PendingIntentHolder(pendingIntent);
            }
            case 15: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                int intField1 = 0;
                boolean boolField2 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readIntField(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        boolField2 = ParcelFieldReader.readBooleanField(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments follow id order: the int from field 1, then the boolean from field 2.
                return new IntBoolFlag(intField1, boolField2);
            }
            case 16: {
                // The parcel is checked before any read. Layout: a result code, then a presence
                // int in which 0 means no Intent; otherwise an Intent body follows. For example,
                // the ints 5 and 0 decode as IntentResult(null, 5).
                NullChecks.requireParameter("parcel", parcel);
                int resultCode = parcel.readInt();
                Intent intent = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
                return new IntentResult(intent, resultCode);
            }
            case 17: {
                NullChecks.requireParameter("inParcel", parcel);
                // The IntentSender must be present, since requireNonNull runs before the cast. The
                // Intent and the two ints are then read as arguments, evaluated left to right, so
                // the write order must be sender, Intent, first int, second int.
                Parcelable senderParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                NullChecks.requireNonNull(senderParcelable);
                return new IntentSenderParams((IntentSender) senderParcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            }
            case 18:
                // The whole parcel is handed to ParcelImpl, which performs its own reading.
                return new ParcelImpl(parcel);
            case 19: {
                BooleanValueHolder booleanValueHolder = new BooleanValueHolder(parcel);
                // Any non-zero byte counts as true, so a stored 2 decodes the same as 1.
                booleanValueHolder.value = parcel.readByte() != 0;
                return booleanValueHolder;
            }
            case 20:
                // ProxyItem reads itself from the parcel in its constructor; this branch adds
                // nothing around it.
                return new ProxyItem(parcel);
            case 21:
                return new ProxyAction(parcel);
            case 22: {
                NamedCount namedCount = new NamedCount();
                // Sequential layout: a string and then an int, with no field ids.
                namedCount.name = parcel.readString();
                namedCount.count = parcel.readInt();
                return namedCount;
            }
            case 23: {
                // The starting values set here, a null label and empty lists, are all overwritten
                // by the reads below; the sequence is names, tags, items, version, label,
                // labelList, actions, counts, and it must match the writer exactly because there
                // are no headers.
                CompositeResult compositeResult = new CompositeResult();
                compositeResult.label = null;
                compositeResult.labelList = new ArrayList<>();
                compositeResult.actions = new ArrayList<>();
                compositeResult.names = parcel.createStringArrayList();
                compositeResult.tags = parcel.createStringArrayList();
                // Items, actions and counts are decoded through ProxyItem.CREATOR,
                // ProxyAction.CREATOR and NamedCount.CREATOR, so each element's own layout is read
                // in turn inside this sequence.
                compositeResult.items = parcel.createTypedArray(ProxyItem.CREATOR);
                compositeResult.version = parcel.readInt();
                compositeResult.label = parcel.readString();
                compositeResult.labelList = parcel.createStringArrayList();
                compositeResult.actions = parcel.createTypedArrayList(ProxyAction.CREATOR);
                compositeResult.counts = parcel.createTypedArrayList(NamedCount.CREATOR);
                return compositeResult;
            }
            case 24:
                // ProxyResponse reads its own fields from the parcel in its constructor.
                return new ProxyResponse(parcel);
            case 25: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                Intent intent = null;
                int intField1 = 0;
                int intField2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readIntField(parcel, header);
                    } else if (fieldId == 2) {
                        intField2 = ParcelFieldReader.readIntField(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        intent = (Intent) ParcelFieldReader.readParcelableField(parcel, header, Intent.CREATOR);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments follow ids 1 and 2, then the Intent from field 3, which stays null
                // when absent.
                return new IntentRequest(intField1, intField2, intent);
            }
            case 26: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                ArrayList<String> stringList = null;
                String stringField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Field 1 uses the size-bounded manual read: a non-zero size builds the
                        // string list and jumps to the field end, and a size of 0 leaves it null.
                        int size = ParcelFieldReader.readFieldSize(parcel, header);
                        int position = parcel.dataPosition();
                        if (size != 0) {
                            stringList = parcel.createStringArrayList();
                            parcel.setDataPosition(position + size);
                        } else {
                            stringList = null;
                        }
                    } else if (fieldId != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        stringField2 = ParcelFieldReader.readStringField(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new StringListRequest(stringList, stringField2);
            }
            case 27: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                int intField1 = 0;
                AccountRequest accountRequest = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readIntField(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        // The nested AccountRequest block is decoded by its own CREATOR and
                        // bounded inside this outer block.
                        accountRequest = (AccountRequest) ParcelFieldReader.readParcelableField(parcel, header, AccountRequest.CREATOR);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new AccountResult(intField1, accountRequest);
            }
            case 28: {
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                int intField1 = 0;
                ConnectionStatus connectionStatus = null;
                BinderRequest binderRequest = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = ParcelFieldReader.readIntField(parcel, header);
                    } else if (fieldId == 2) {
                        connectionStatus = (ConnectionStatus) ParcelFieldReader.readParcelableField(parcel, header, ConnectionStatus.CREATOR);
                    } else if (fieldId != 3) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        // ConnectionStatus and BinderRequest are each decoded by their own
                        // CREATOR; either stays null if its field is absent.
                        binderRequest = (BinderRequest) ParcelFieldReader.readParcelableField(parcel, header, BinderRequest.CREATOR);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new ComposedResult(intField1, connectionStatus, binderRequest);
            }
            default: {
                // Reached for every type not matched above, including negative values, and decodes
                // a GoogleSignInAccount from fields 1 through 12; field 10 holds the Scope list,
                // read with Scope.CREATOR.
                int end = ParcelFieldReader.readHeaderEnd(parcel);
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                Uri uri = null;
                String stringField7 = null;
                String stringField9 = null;
                ArrayList scopes = null;
                String stringField11 = null;
                String stringField12 = null;
                long longField8 = 0;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = ParcelFieldReader.readIntField(parcel, header);
                            break;
                        case 2:
                            stringField2 = ParcelFieldReader.readStringField(parcel, header);
                            break;
                        case 3:
                            stringField3 = ParcelFieldReader.readStringField(parcel, header);
                            break;
                        case 4:
                            stringField4 = ParcelFieldReader.readStringField(parcel, header);
                            break;
                        case 5:
                            stringField5 = ParcelFieldReader.readStringField(parcel, header);
                            break;
                        case 6:
                            uri = (Uri) ParcelFieldReader.readParcelableField(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            stringField7 = ParcelFieldReader.readStringField(parcel, header);
                            break;
                        case 8:
                            longField8 = ParcelFieldReader.readLongField(parcel, header);
                            break;
                        case 9:
                            stringField9 = ParcelFieldReader.readStringField(parcel, header);
                            break;
                        case 10:
                            scopes = ParcelFieldReader.readTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            stringField11 = ParcelFieldReader.readStringField(parcel, header);
                            break;
                        case 12:
                            stringField12 = ParcelFieldReader.readStringField(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments follow the field ids 1 through 12 in order, so each constructor
                // parameter matches the same-numbered field.
                return new GoogleSignInAccount(intField1, stringField2, stringField3, stringField4, stringField5, uri, stringField7, longField8, stringField9, scopes, stringField11, stringField12);
            }
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new ResultList[size];
            case 1:
                return new ConnectionInfo[size];
            case 2:
                return new AccountRequest[size];
            case 3:
                return new BinderRequest[size];
            case 4:
                return new FeatureFlags[size];
            case 5:
                return new ResultBundle[size];
            case 6:
                return new ParcelableConfig[size];
            case 7:
                return new ServiceRequest[size];
            case 8:
                return new IntegerValueHolder[size];
            case 9:
                return new CalendarConstraints[size];
            case 10:
                return new DateValidatorPointForward[size];
            case 11:
                return new Month[size];
            case 12:
                return new IntValueHolder[size];
            case 13:
                return new IntBoolState[size];
            case 14:
                return new PendingIntentHolder[size];
            case 15:
                return new IntBoolFlag[size];
            case 16:
                return new IntentResult[size];
            case 17:
                return new IntentSenderParams[size];
            case 18:
                return new ParcelImpl[size];
            case 19:
                return new BooleanValueHolder[size];
            case 20:
                return new ProxyItem[size];
            case 21:
                return new ProxyAction[size];
            case 22:
                return new NamedCount[size];
            case 23:
                return new CompositeResult[size];
            case 24:
                return new ProxyResponse[size];
            case 25:
                return new IntentRequest[size];
            case 26:
                return new StringListRequest[size];
            case 27:
                return new AccountResult[size];
            case 28:
                return new ComposedResult[size];
            default:
                // Like the default branch of createFromParcel, any type value outside 0 to 28
                // produces a GoogleSignInAccount array.
                return new GoogleSignInAccount[size];
        }
    }
}
