/*
 * Client side of a Thrift RPC player service: each PlayerService method sends one CALL message on
 * outputProtocol, flushes, then blocks reading the matching reply from inputProtocol. A call
 * builds its request from an args holder, or passes only the args struct name to a_2.h when it has
 * no parameters, and parses the reply into a result holder. That holder decides between returning
 * a value, rethrowing a SimplePlayerException sent by the peer, or raising a
 * TApplicationException. The shared sequenceId is bumped before every request and checked against
 * each reply, so one reply must be fully read before the next call starts. ClientFactory creates
 * instances for a given protocol pair.
 */
package player;

import com.amazon.whisperlink.service.fling.media.SimplePlayerException;

import androidx.appcompat.graphics.drawable.a_2;

import app.device.rpc.DeviceCallback;
import app.device.rpc.StructWriter;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

public final class PlayerClient extends TServiceClient implements PlayerService
{
    /**
     * Protocol that replies are read from; the constructor sets it to the same object passed to
     * the superclass, and every method here reads through this field rather than any inherited
     * one.
     */
    public TProtocol inputProtocol;

    /**
     * Protocol that requests are written to and flushed on; with the single-protocol factory
     * overload it is the same object as inputProtocol.
     */
    public TProtocol outputProtocol;

    /**
     * Id of the most recent request; it starts at 0 and each method pre-increments it before
     * writing, so the first call sends 1. After Integer.MAX_VALUE it wraps to Integer.MIN_VALUE,
     * which still works because replies are only compared for equality.
     */
    public int sequenceId;

    /**
     * Both protocols go to the TServiceClient constructor and are also stored here, because the
     * methods below use these public fields.
     */
    public PlayerClient(TProtocol input, TProtocol output)
    {
        super(input, output);
        this.inputProtocol = input;
        this.outputProtocol = output;
    }

    /**
     * Creates PlayerClient instances for code that is handed a TServiceClientFactory rather than
     * constructing clients itself.
     */
    public static final class ClientFactory implements TServiceClientFactory
    {
        public ClientFactory()
        {
        }

        @Override
        public final TServiceClient getClient(TProtocol tProtocol)
        {
            // One protocol serves both directions, so requests and replies share a single
            // transport.
            return new PlayerClient(tProtocol, tProtocol);
        }

        @Override
        public final TServiceClient getClient(TProtocol tProtocol, TProtocol oProt)
        {
            return new PlayerClient(tProtocol, oProt);
        }
    }

    @Override
    public final TProtocol getInputProtocol()
    {
        // Returns the stored field, so reassigning the public inputProtocol also changes what
        // callers of this getter see.
        return inputProtocol;
    }

    @Override
    public final TProtocol getOutputProtocol()
    {
        return outputProtocol;
    }

    @Override
    public final PlayerStatus getStatus() throws SimplePlayerException, TException
    {
        // The message name must match the remote method name; ++sequenceId runs before the
        // TMessage is built, so the id sent equals the value later compared with the reply.
        outputProtocol.writeMessageBegin(new TMessage("getStatus", TMessageType.CALL, ++sequenceId));
        // getStatus takes no parameters; only the args struct name and the output protocol are
        // passed to a_2.h before the message is closed.
        a_2.h("getStatus_args", outputProtocol);
        outputProtocol.writeMessageEnd();
        // Flushing pushes any buffered request bytes to the peer before the blocking
        // readMessageBegin below; without it a buffered transport could wait for a reply to a
        // request that was never sent.
        outputProtocol.getTransport()
                .flush();

        // Read start message
        TMessage msg = inputProtocol.readMessageBegin();
        // An EXCEPTION message means the peer failed at the protocol or dispatch level rather than
        // returning the declared exception; its body is read and the message closed before
        // rethrowing, leaving the input positioned after this reply.
        if (msg.type == TMessageType.EXCEPTION)
        {
            TApplicationException ex = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();

            throw ex;
        }
        // Example: this call sent sequenceId 5; a reply carrying seqid 5 is accepted, while one
        // carrying seqid 4 raises BAD_SEQUENCE_ID and its body is not parsed.
        if (msg.seqid != sequenceId)
            throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                    "getStatus failed: out of sequence response");

        // Now read the result
        GetStatusResult result = new GetStatusResult();
        // Fields are read until the STOP marker; a field is accepted only when both its id and its
        // wire type match, so id 0 with type I32 falls through to the skip branch.
        inputProtocol.readStructBegin();
        while (true)
        {
            TField field = inputProtocol.readFieldBegin();
            if (field.type == TType.STOP)
            {
                break;
            }
            // Field 0 carries the successful PlayerStatus, which reads its own nested struct from
            // the input.
            if (field.id == 0 && field.type == TType.STRUCT)
            {
                result.status = new PlayerStatus();
                result.status.read(inputProtocol);
            }
            else if (field.id == 1 && field.type == TType.STRUCT)
            {
                // Field 1 holds the service's declared exception, decoded as a struct.
                result.exception = new SimplePlayerException();
                result.exception.read(inputProtocol);
            }
            else
            {
                // Unrecognised fields are consumed by type so the stream stays aligned; for
                // example an extra field id 2 of type STRING is skipped and the loop continues.
                TProtocolUtil.skip(inputProtocol, field.type);
            }
            // Every accepted or skipped field is closed before the next readFieldBegin; the STOP
            // field breaks out first and is not closed.
            inputProtocol.readFieldEnd();
        }
        inputProtocol.readStructEnd();

        // Parse the read message
        inputProtocol.readMessageEnd();
        // Success wins: if a reply held both fields, the status is returned and the exception is
        // ignored.
        if (result.status != null)
        {
            return result.status;
        }
        if (result.exception != null)
        {
            throw result.exception;
        }

        // Reached only when neither field 0 nor field 1 was present with the expected type, for
        // example an empty result struct.
        throw new TApplicationException(TApplicationException.MISSING_RESULT,
                "getStatus failed: unknown result");
    }

    @Override
    public final void addStatusCallback(DeviceCallback cb) throws TException
    {
        // Same request and reply framing as getStatus, except that an args struct carrying the
        // callback is written.
        outputProtocol.writeMessageBegin(new TMessage("addStatusCallback", TMessageType.CALL,
                ++sequenceId));
        // The args holder only stages the value; its fields are written here one by one rather
        // than by the holder itself.
        AddStatusCallbackArgs args = new AddStatusCallbackArgs(cb);
        TProtocol tProtocol = outputProtocol;
        StructWriter.beginStruct("addStatusCallback_args", tProtocol);
        // A null callback writes no field, so the request struct contains only the STOP marker.
        if (args.callback != null)
        {
            // Written as field id 1, type STRUCT, named "cb"; the callback serialises its own
            // contents.
            tProtocol.writeFieldBegin(AddStatusCallbackArgs.callbackField);
            args.callback.write(tProtocol);
            tProtocol.writeFieldEnd();
        }
        // The STOP marker ends the field list; a reader loops until it sees it, so it must follow
        // the last field and come before writeStructEnd.
        tProtocol.writeFieldStop();
        tProtocol.writeStructEnd();
        outputProtocol.writeMessageEnd();
        outputProtocol.getTransport()
                .flush();

        // Read start message
        TMessage msg = inputProtocol.readMessageBegin();
        // Peer failures arrive here only as TApplicationException; this method declares no
        // SimplePlayerException and reads none from the reply.
        if (msg.type == TMessageType.EXCEPTION)
        {
            TApplicationException ex = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();

            throw ex;
        }
        if (msg.seqid != sequenceId)
            throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                    "addStatusCallback failed: out of sequence response");

        // The result carries no fields, so everything in it is skipped
        inputProtocol.readStructBegin();
        while (true)
        {
            // The field's type alone is enough to skip it; no ids are checked.
            byte type = inputProtocol.readFieldBegin().type;
            if (type == TType.STOP)
            {
                break;
            }
            TProtocolUtil.skip(inputProtocol, type);
            inputProtocol.readFieldEnd();
        }
        inputProtocol.readStructEnd();

        // Parse the read message
        inputProtocol.readMessageEnd();
        // Returns once the whole reply has been consumed; there is no value to hand back.
        return;
    }

    @Override
    public final void removeStatusCallback(DeviceCallback cb) throws TException
    {
        // Mirrors addStatusCallback except for the message name and args struct name, using
        // RemoveStatusCallbackArgs with the same field id 1.
        outputProtocol.writeMessageBegin(new TMessage("removeStatusCallback", TMessageType.CALL,
                ++sequenceId));
        RemoveStatusCallbackArgs args = new RemoveStatusCallbackArgs(cb);
        TProtocol tProtocol = outputProtocol;
        StructWriter.beginStruct("removeStatusCallback_args", tProtocol);
        // A null callback again yields an args struct with no fields.
        if (args.callback != null)
        {
            tProtocol.writeFieldBegin(RemoveStatusCallbackArgs.callbackField);
            args.callback.write(tProtocol);
            tProtocol.writeFieldEnd();
        }
        tProtocol.writeFieldStop();
        tProtocol.writeStructEnd();
        outputProtocol.writeMessageEnd();
        outputProtocol.getTransport()
                .flush();

        // Read start message
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION)
        {
            TApplicationException ex = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();

            throw ex;
        }
        if (msg.seqid != sequenceId)
            throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                    "removeStatusCallback failed: out of sequence response");

        // The result carries no fields, so everything in it is skipped
        inputProtocol.readStructBegin();
        while (true)
        {
            byte type = inputProtocol.readFieldBegin().type;
            if (type == TType.STOP)
            {
                break;
            }
            TProtocolUtil.skip(inputProtocol, type);
            inputProtocol.readFieldEnd();
        }
        inputProtocol.readStructEnd();

        // Parse the read message
        inputProtocol.readMessageEnd();
        return;
    }

    @Override
    public final void setMediaSource(String source, String metadataJson, boolean autoPlay,
            boolean playInBg, String info) throws SimplePlayerException, TException
    {
        // Sends the five setMediaSource arguments as fields 1 to 5 of setMediaSource_args.
        outputProtocol.writeMessageBegin(new TMessage("setMediaSource", TMessageType.CALL,
                ++sequenceId));
        SetMediaSourceArgs args = new SetMediaSourceArgs(source, metadataJson, autoPlay, playInBg,
                info);
        TProtocol tProtocol = outputProtocol;
        StructWriter.beginStruct("setMediaSource_args", tProtocol);
        // String fields are optional on the wire: source, metadataJson and info are each written
        // only when non-null. Example: source "a" with metadataJson and info null gives fields 1,
        // 3 and 4, then STOP.
        if (args.source != null)
        {
            tProtocol.writeFieldBegin(SetMediaSourceArgs.sourceField);
            tProtocol.writeString(args.source);
            tProtocol.writeFieldEnd();
        }
        if (args.metadataJson != null)
        {
            tProtocol.writeFieldBegin(SetMediaSourceArgs.metadataJsonField);
            tProtocol.writeString(args.metadataJson);
            tProtocol.writeFieldEnd();
        }
        // The booleans have no null state, so fields 3 and 4 are written on every call, false
        // included.
        tProtocol.writeFieldBegin(SetMediaSourceArgs.autoPlayField);
        tProtocol.writeBool(args.autoPlay);
        tProtocol.writeFieldEnd();
        tProtocol.writeFieldBegin(SetMediaSourceArgs.playInBgField);
        tProtocol.writeBool(args.playInBg);
        tProtocol.writeFieldEnd();
        if (args.info != null)
        {
            tProtocol.writeFieldBegin(SetMediaSourceArgs.infoField);
            tProtocol.writeString(args.info);
            tProtocol.writeFieldEnd();
        }
        tProtocol.writeFieldStop();
        tProtocol.writeStructEnd();
        outputProtocol.writeMessageEnd();
        outputProtocol.getTransport()
                .flush();

        // Read start message
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION)
        {
            TApplicationException ex = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();

            throw ex;
        }
        if (msg.seqid != sequenceId)
            throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                    "setMediaSource failed: out of sequence response");

        // Now read the result
        SetMediaSourceResult result = new SetMediaSourceResult();
        inputProtocol.readStructBegin();
        while (true)
        {
            TField field = inputProtocol.readFieldBegin();
            if (field.type == TType.STOP)
            {
                break;
            }
            // The reply has no success value; field 1 is the only one recognised, and anything
            // else is skipped.
            if (field.id == 1 && field.type == TType.STRUCT)
            {
                result.exception = new SimplePlayerException();
                result.exception.read(inputProtocol);
            }
            else
            {
                TProtocolUtil.skip(inputProtocol, field.type);
            }
            inputProtocol.readFieldEnd();
        }
        inputProtocol.readStructEnd();

        // Parse the read message
        inputProtocol.readMessageEnd();
        // No exception field means the call succeeded, and the method returns normally.
        if (result.exception != null)
        {
            throw result.exception;
        }
        return;
    }

    @Override
    public final void play() throws SimplePlayerException, TException
    {
        // play, pause and stop share this shape: a parameterless request, then a reply whose only
        // recognised field is the exception at id 1.
        outputProtocol.writeMessageBegin(new TMessage("play", TMessageType.CALL, ++sequenceId));
        // As in getStatus, only the args struct name and output protocol go to a_2.h.
        a_2.h("play_args", outputProtocol);
        outputProtocol.writeMessageEnd();
        outputProtocol.getTransport()
                .flush();

        // Read start message
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION)
        {
            TApplicationException ex = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();

            throw ex;
        }
        if (msg.seqid != sequenceId)
            throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                    "play failed: out of sequence response");

        // Now read the result
        PlayResult result = new PlayResult();
        inputProtocol.readStructBegin();
        while (true)
        {
            TField field = inputProtocol.readFieldBegin();
            if (field.type == TType.STOP)
            {
                break;
            }
            if (field.id == 1 && field.type == TType.STRUCT)
            {
                result.exception = new SimplePlayerException();
                result.exception.read(inputProtocol);
            }
            else
            {
                TProtocolUtil.skip(inputProtocol, field.type);
            }
            inputProtocol.readFieldEnd();
        }
        inputProtocol.readStructEnd();

        // Parse the read message
        inputProtocol.readMessageEnd();
        // An empty result struct counts as success.
        if (result.exception != null)
        {
            throw result.exception;
        }
        return;
    }

    @Override
    public final void pause() throws SimplePlayerException, TException
    {
        // Same framing as play, under the message name pause and the PauseResult holder.
        outputProtocol.writeMessageBegin(new TMessage("pause", TMessageType.CALL, ++sequenceId));
        a_2.h("pause_args", outputProtocol);
        outputProtocol.writeMessageEnd();
        outputProtocol.getTransport()
                .flush();

        // Read start message
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION)
        {
            TApplicationException ex = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();

            throw ex;
        }
        if (msg.seqid != sequenceId)
            throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                    "pause failed: out of sequence response");

        // Now read the result
        PauseResult result = new PauseResult();
        inputProtocol.readStructBegin();
        while (true)
        {
            TField field = inputProtocol.readFieldBegin();
            if (field.type == TType.STOP)
            {
                break;
            }
            if (field.id == 1 && field.type == TType.STRUCT)
            {
                result.exception = new SimplePlayerException();
                result.exception.read(inputProtocol);
            }
            else
            {
                TProtocolUtil.skip(inputProtocol, field.type);
            }
            inputProtocol.readFieldEnd();
        }
        inputProtocol.readStructEnd();

        // Parse the read message
        inputProtocol.readMessageEnd();
        if (result.exception != null)
        {
            throw result.exception;
        }
        return;
    }

    @Override
    public final void stop() throws SimplePlayerException, TException
    {
        // Same framing as play, under the message name stop and the StopResult holder.
        outputProtocol.writeMessageBegin(new TMessage("stop", TMessageType.CALL, ++sequenceId));
        a_2.h("stop_args", outputProtocol);
        outputProtocol.writeMessageEnd();
        outputProtocol.getTransport()
                .flush();

        // Read start message
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION)
        {
            TApplicationException ex = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();

            throw ex;
        }
        if (msg.seqid != sequenceId)
            throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                    "stop failed: out of sequence response");

        // Now read the result
        StopResult result = new StopResult();
        inputProtocol.readStructBegin();
        while (true)
        {
            TField field = inputProtocol.readFieldBegin();
            if (field.type == TType.STOP)
            {
                break;
            }
            if (field.id == 1 && field.type == TType.STRUCT)
            {
                result.exception = new SimplePlayerException();
                result.exception.read(inputProtocol);
            }
            else
            {
                TProtocolUtil.skip(inputProtocol, field.type);
            }
            inputProtocol.readFieldEnd();
        }
        inputProtocol.readStructEnd();

        // Parse the read message
        inputProtocol.readMessageEnd();
        if (result.exception != null)
        {
            throw result.exception;
        }
        return;
    }

    @Override
    public final void seek(SeekMode seekMode, long positionMilliseconds)
            throws SimplePlayerException, TException
    {
        // Sends a seek mode and a position in milliseconds as fields 1 and 2 of seek_args.
        outputProtocol.writeMessageBegin(new TMessage("seek", TMessageType.CALL, ++sequenceId));
        SeekArgs args = new SeekArgs(seekMode, positionMilliseconds);
        TProtocol tProtocol = outputProtocol;
        StructWriter.beginStruct("seek_args", tProtocol);
        // A null mode writes no field 1; the position is still written.
        if (args.mode != null)
        {
            tProtocol.writeFieldBegin(SeekArgs.seekModeField);
            // The mode goes out as its int value via writeI32, matching the I32 type declared in
            // seekModeField.
            tProtocol.writeI32(args.mode.value);
            tProtocol.writeFieldEnd();
        }
        // Field 2 is written unconditionally, so a position of 0 is sent as 0 rather than omitted.
        tProtocol.writeFieldBegin(SeekArgs.positionField);
        tProtocol.writeI64(args.positionMilliseconds);
        tProtocol.writeFieldEnd();
        tProtocol.writeFieldStop();
        tProtocol.writeStructEnd();
        outputProtocol.writeMessageEnd();
        outputProtocol.getTransport()
                .flush();

        // Read start message
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION)
        {
            TApplicationException ex = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();

            throw ex;
        }
        if (msg.seqid != sequenceId)
            throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                    "seek failed: out of sequence response");

        // Now read the result
        SeekResult result = new SeekResult();
        inputProtocol.readStructBegin();
        while (true)
        {
            TField field = inputProtocol.readFieldBegin();
            if (field.type == TType.STOP)
            {
                break;
            }
            // As with play, only field 1 is recognised, and its absence means success.
            if (field.id == 1 && field.type == TType.STRUCT)
            {
                result.exception = new SimplePlayerException();
                result.exception.read(inputProtocol);
            }
            else
            {
                TProtocolUtil.skip(inputProtocol, field.type);
            }
            inputProtocol.readFieldEnd();
        }
        inputProtocol.readStructEnd();

        // Parse the read message
        inputProtocol.readMessageEnd();
        if (result.exception != null)
        {
            throw result.exception;
        }
        return;
    }

    @Override
    public final long getPosition() throws SimplePlayerException, TException
    {
        // Requests the position; the reply's success value is field 0 of type I64.
        outputProtocol.writeMessageBegin(new TMessage("getPosition", TMessageType.CALL,
                ++sequenceId));
        a_2.h("getPosition_args", outputProtocol);
        outputProtocol.writeMessageEnd();
        outputProtocol.getTransport()
                .flush();

        // Read start message
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION)
        {
            TApplicationException ex = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();

            throw ex;
        }
        if (msg.seqid != sequenceId)
            throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                    "getPosition failed: out of sequence response");

        // Now read the result
        GetPositionResult result = new GetPositionResult();
        inputProtocol.readStructBegin();
        while (true)
        {
            TField field = inputProtocol.readFieldBegin();
            if (field.type == TType.STOP)
            {
                break;
            }
            // A matching field 0 sets the value and raises positionSet[0], the only record that a
            // value arrived.
            if (field.id == 0 && field.type == TType.I64)
            {
                result.position = inputProtocol.readI64();
                result.positionSet[0] = true;
            }
            else if (field.id == 1 && field.type == TType.STRUCT)
            {
                result.exception = new SimplePlayerException();
                result.exception.read(inputProtocol);
            }
            else
            {
                TProtocolUtil.skip(inputProtocol, field.type);
            }
            inputProtocol.readFieldEnd();
        }
        inputProtocol.readStructEnd();

        // Parse the read message
        inputProtocol.readMessageEnd();
        // The flag, not the value, is tested, so a position of 0 is still returned. Example: a
        // reply with field 0 = 0 and no field 1 returns 0; a reply with only field 1 throws that
        // exception.
        if (result.positionSet[0])
        {
            return result.position;
        }
        if (result.exception != null)
        {
            throw result.exception;
        }

        // Reached when neither field 0 as I64 nor field 1 as STRUCT appeared; a field 0 sent as
        // I32 would be skipped and end here too.
        throw new TApplicationException(TApplicationException.MISSING_RESULT,
                "getPosition failed: unknown result");
    }

    @Override
    public final long getDuration() throws SimplePlayerException, TException
    {
        // Same flow as getPosition, using durationSet[0] to tell a returned duration of 0 from an
        // absent result.
        outputProtocol.writeMessageBegin(new TMessage("getDuration", TMessageType.CALL, ++sequenceId));
        a_2.h("getDuration_args", outputProtocol);
        outputProtocol.writeMessageEnd();
        outputProtocol.getTransport()
                .flush();

        // Read start message
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION)
        {
            TApplicationException ex = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();

            throw ex;
        }
        if (msg.seqid != sequenceId)
            throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                    "getDuration failed: out of sequence response");

        // Now read the result
        GetDurationResult result = new GetDurationResult();
        inputProtocol.readStructBegin();
        while (true)
        {
            TField field = inputProtocol.readFieldBegin();
            if (field.type == TType.STOP)
            {
                break;
            }
            if (field.id == 0 && field.type == TType.I64)
            {
                result.duration = inputProtocol.readI64();
                result.durationSet[0] = true;
            }
            else if (field.id == 1 && field.type == TType.STRUCT)
            {
                result.exception = new SimplePlayerException();
                result.exception.read(inputProtocol);
            }
            else
            {
                TProtocolUtil.skip(inputProtocol, field.type);
            }
            inputProtocol.readFieldEnd();
        }
        inputProtocol.readStructEnd();

        // Parse the read message
        inputProtocol.readMessageEnd();
        // Returned before the exception check, so success takes precedence when both fields
        // arrive.
        if (result.durationSet[0])
        {
            return result.duration;
        }
        if (result.exception != null)
        {
            throw result.exception;
        }

        throw new TApplicationException(TApplicationException.MISSING_RESULT,
                "getDuration failed: unknown result");
    }

    @Override
    public final MediaInfo2 getMediaInfo() throws SimplePlayerException, TException
    {
        // Same flow as getStatus, with MediaInfo2 as the struct in field 0.
        outputProtocol.writeMessageBegin(new TMessage("getMediaInfo", TMessageType.CALL,
                ++sequenceId));
        a_2.h("getMediaInfo_args", outputProtocol);
        outputProtocol.writeMessageEnd();
        outputProtocol.getTransport()
                .flush();

        // Read start message
        TMessage msg = inputProtocol.readMessageBegin();
        if (msg.type == TMessageType.EXCEPTION)
        {
            TApplicationException ex = TApplicationException.read(inputProtocol);
            inputProtocol.readMessageEnd();

            throw ex;
        }
        if (msg.seqid != sequenceId)
            throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                    "getMediaInfo failed: out of sequence response");

        // Now read the result
        GetMediaInfoResult result = new GetMediaInfoResult();
        inputProtocol.readStructBegin();
        while (true)
        {
            TField field = inputProtocol.readFieldBegin();
            if (field.type == TType.STOP)
            {
                break;
            }
            if (field.id == 0 && field.type == TType.STRUCT)
            {
                result.mediaInfo = new MediaInfo2();
                result.mediaInfo.read(inputProtocol);
            }
            else if (field.id == 1 && field.type == TType.STRUCT)
            {
                result.exception = new SimplePlayerException();
                result.exception.read(inputProtocol);
            }
            else
            {
                TProtocolUtil.skip(inputProtocol, field.type);
            }
            inputProtocol.readFieldEnd();
        }
        inputProtocol.readStructEnd();

        // Parse the read message
        inputProtocol.readMessageEnd();
        // A non-null mediaInfo means field 0 was read; it takes precedence over any exception
        // field.
        if (result.mediaInfo != null)
        {
            return result.mediaInfo;
        }
        if (result.exception != null)
        {
            throw result.exception;
        }

        // Raised when the reply carried neither a result nor an exception.
        throw new TApplicationException(TApplicationException.MISSING_RESULT,
                "getMediaInfo failed: unknown result");
    }
}
