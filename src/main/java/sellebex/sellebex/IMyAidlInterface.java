/*
 * Defines a one-method Binder interface that returns a version name string across processes, in
 * the shape AIDL generates. Stub is the server side: it registers itself under DESCRIPTOR and, in
 * onTransact, matches the call code, runs getVersionName and writes the result into the reply.
 * Proxy is the client side: its getVersionName writes the interface token, sends the call code and
 * reads the reply in the same order Stub wrote it. When client and server share a process,
 * asInterface returns the Stub itself and no parceling happens.
 */
package sellebex.sellebex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

//AIDL文件自动生成的java文件
public interface IMyAidlInterface extends IInterface {


     String getVersionName() throws RemoteException;

     abstract class Stub extends Binder implements IMyAidlInterface {
        /**
         * Token both sides must agree on: Proxy writes it into each request and onTransact checks
         * it, so changing it on one side only makes calls fail.
         */
        private static final String DESCRIPTOR = "sellebex.sellebex.IMyAidlInterface";
        /**
         * Call code that Proxy sends and the onTransact switch matches.
         */
        static final int TRANSACTION_getVersionName = Binder.FIRST_CALL_TRANSACTION + 0;

                public Stub() {
                        // Registering under DESCRIPTOR is what lets queryLocalInterface in
                        // asInterface find this object for a caller in the same process.
                        this.attachInterface(this, DESCRIPTOR);
                    }

                /**
                 * 将服务端的Binder对象转换成客户端所需要的 AIDL 接口类型的对象
                 * 如果客户端和服务端位于同一进程，那么此方法返回的就是服务端Stub对象本身，否则返回的是系统封装后的Stub对象代理 Proxy
                 */
                public static IMyAidlInterface asInterface(IBinder binder) {
                if (binder == null) {
                        return null;
                    }
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (null != iInterface && iInterface instanceof IMyAidlInterface) {
                        return (IMyAidlInterface) iInterface;
                    }
                return new Proxy(binder);
            }

                /**
                 * 运行在服务端的Binder线程池中，当客户端发起跨进程请求时
                 * 远程请求会系统底层封装后交由此方法来处理
                 *
                 * @param code        方法 ID
                 * @param data        AIDL中的 in、inout 参数放在其中
                 * @param reply       AIDL中的 out、inout 参数放在其中
                 * @param flags       标志位 0 或 FLAG_ONEWAY
                 * @throws RemoteException 要处理的异常
                 */
                @Override
                public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                switch (code) {
                        case INTERFACE_TRANSACTION:
                                {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                        case TRANSACTION_getVersionName:
                            // Throws if the request does not start with the token Proxy writes
                            // first, so the method never runs for a mismatched interface.
                            data.enforceInterface(DESCRIPTOR);
                            String result = this.getVersionName();
                            // The reply order, no-exception marker then string, must match Proxy's
                            // readException followed by readString.
                            reply.writeNoException();
                            reply.writeString(result);
                            return true;
                    }
                return super.onTransact(code, data, reply, flags);
            }

                /**
                 * 返回当前 Binder 对象
                 */
                @Override
                public IBinder asBinder() {
                return this;
            }

                /**
                 * Stub的内部代理类
                 */
                private static class Proxy implements IMyAidlInterface {
            private IBinder mRemote;

                        Proxy(IBinder remote) {
                mRemote = remote;
            }

                        @Override
            public IBinder asBinder() {
                return mRemote;
            }


                        /**
                         * 远程调用AIDL中的方法，实现与 Stub 中的 onTransact 方法对应
                         */
                        @Override
                        public String getVersionName() throws RemoteException {
                        // Both parcels come from a shared pool and go back in the finally block
                        // even when transact or readException throws.
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                            String result = "";
                        try {
                                data.writeInterfaceToken(DESCRIPTOR);
                                // Flags 0 makes this a blocking two-way call; the thread waits
                                // until the server's onTransact has filled reply.
                                mRemote.transact(TRANSACTION_getVersionName, data, reply, 0);
                                // Rethrows on this side an exception the server wrote into the
                                // reply instead of the no-exception marker.
                                reply.readException();
                                result = reply.readString();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                            return result;
                }

                     public String getInterfaceDescriptor() {
                         return DESCRIPTOR;
                     }
                 }
    }
}
