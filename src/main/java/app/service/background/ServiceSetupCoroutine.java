/*
 * Bundles several service setup and upkeep lambdas into one SuspendLambda dispatched on `which`.
 * Each lambda pairs the value given to invoke, stored in argument by create, with a value captured
 * at construction in captured. invoke always builds a fresh instance through create and runs
 * invokeSuspend once with Unit; no body suspends. The bodies install network, notification and
 * suspend modules for either service, register with a lifecycle or cancel the calling scope,
 * remove or clear buffered entries, test a config snapshot against a key set, compare revisions,
 * and push notification parameters to a remote interface. The default case, which 7, has its own
 * constructor that sets both fields up front.
 */
package app.service.background;

import android.os.RemoteException;

import com.vpn07.app.service.CommonService;
import com.vpn07.app.service.IRemoteInterface;
import com.vpn07.app.service.VpnService;
import com.vpn07.app.service.models.NotificationParams;
import com.vpn07.app.service.modules.ModuleLoaderScope;
import com.vpn07.app.service.modules.NetworkObserveModule;
import com.vpn07.app.service.modules.NotificationModule;
import com.vpn07.app.service.modules.SuspendModule;

import config.ConfigKey;
import config.ConfigSnapshot;
import config.MessageBuffer;
import keys.KeySets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class ServiceSetupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Per-invocation input, assigned by create from invoke's value; for which 7 the second
     * constructor sets it instead.
     */
    public Object argument;
    /**
     * The fixed partner to argument, which depending on which is a service, the object registered
     * in case 4, a list of names, a key set, a state, or notification params.
     */
    public final Object captured;
    public final int which;

    /**
     * Constructor for cases 0–6; argument stays null until create fills it in.
     */
    public ServiceSetupCoroutine(Object captured, Continuation completion, int which){
        super(2, completion);
        this.which = which;
        this.captured = captured;
    }

    /**
     * Cases 0 and 1 return the body's result to the caller; the other cases return Unit whatever
     * the body produced.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        switch (this.which){
            case 6: {
                ServiceSetupCoroutine serviceInit2 = (ServiceSetupCoroutine) create((ModuleLoaderScope) value, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                serviceInit2.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                ServiceSetupCoroutine serviceInit1 = (ServiceSetupCoroutine) create((ModuleLoaderScope) value, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                serviceInit1.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                ServiceSetupCoroutine lifecycleRegister = (ServiceSetupCoroutine) create((CoroutineScope) value, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                lifecycleRegister.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                ((ServiceSetupCoroutine) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                throw null;
            }
            case 2: {
                ServiceSetupCoroutine removeKeys = (ServiceSetupCoroutine) create((MessageBuffer) value, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                removeKeys.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                return ((ServiceSetupCoroutine) create((ConfigSnapshot) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }
            case 0:{
                return ((ServiceSetupCoroutine) create((CameraState) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                ServiceSetupCoroutine notificationUpdate = (ServiceSetupCoroutine) create((CoroutineScope) value, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                notificationUpdate.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Each branch rethrows a failed resume result through throwOnFailure before doing its work,
     * and none of them suspends.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.which) {
            case 6: {
                ResultKt.throwOnFailure(result);

                ModuleLoaderScope moduleLoaderScope = (ModuleLoaderScope) this.argument;
                VpnService vpnService = (VpnService) this.captured;
                // Installs the modules in a fixed order, network observe then notification then
                // suspend, all bound to the captured VpnService; requireNonNull throws
                // NullPointerException at once if the service is null.
                moduleLoaderScope.install(new NetworkObserveModule(Objects.requireNonNull(vpnService)));
                moduleLoaderScope.install(new NotificationModule(Objects.requireNonNull(vpnService)));
                moduleLoaderScope.install(new SuspendModule(Objects.requireNonNull(vpnService)));
                return Unit.INSTANCE;
            }
            case 5: {
                ResultKt.throwOnFailure(result);

                ModuleLoaderScope moduleLoaderScope = (ModuleLoaderScope) this.argument;
                CommonService serviceInstance = (CommonService) this.captured;
                // Same three modules in the same order as the VpnService case, bound to the
                // captured CommonService instead.
                moduleLoaderScope.install(new NetworkObserveModule(Objects.requireNonNull(serviceInstance)));
                moduleLoaderScope.install(new NotificationModule(Objects.requireNonNull(serviceInstance)));
                moduleLoaderScope.install(new SuspendModule(Objects.requireNonNull(serviceInstance)));
                return Unit.INSTANCE;
            }
            case 4: {
                 ResultKt.throwOnFailure(result);
                 CoroutineScope scope = (CoroutineScope) this.argument;
                 androidx.lifecycle.LifecycleCoroutineScopeImpl lifecycleScope = (androidx.lifecycle.LifecycleCoroutineScopeImpl) this.captured;
                 androidx.lifecycle.Lifecycle lifecycle = lifecycleScope.getLifecycle$lifecycle_common();
                 // If the lifecycle's current state compares at or above INITIALIZED, the captured
                 // object is added to that lifecycle; otherwise the Job of the calling scope is
                 // cancelled so that scope's work stops.
                 if (lifecycle.getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.INITIALIZED) >= 0) {
                     lifecycle.addObserver(lifecycleScope);
                 } else {
                     // A scope whose context has no Job element yields null here, and nothing is
                     // cancelled.
                     Job job = (Job) scope.getCoroutineContext().get(Job.Key);
                     if (job != null) {
                         job.cancel(null);
                     }
                 }

                 return Unit.INSTANCE;
            }
            case 3: {
                ResultKt.throwOnFailure(result);
                CoroutineScope scope = (CoroutineScope) this.argument;
                throw null;
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                MessageBuffer buffer = (MessageBuffer) this.argument;
                // A null list means clear everything. A non-null list removes one entry per name,
                // in list order. An empty list removes nothing and leaves the buffer unchanged.
                Iterable names = (List) this.captured;
                if (names != null) {
                    for (String s : (Iterable<String>)names) {
                        buffer.remove(new ConfigKey(s));
                    }
                } else {
                    // Clearing goes directly to the backing map instead of through remove, so the
                    // mutability check is called explicitly first.
                    buffer.checkMutable();
                    buffer.map.clear();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                 ResultKt.throwOnFailure(result);
                 // Collects the name of every key in the snapshot. The list is presized to the key
                 // count, or to 10 when the key set is not a Collection.
                 Iterable keys = ((ConfigSnapshot) this.argument).asMap().keySet();
                 Collection keyNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(keys, 10));
                 Iterator keyIterator = keys.iterator();

                 while (keyIterator.hasNext()) {
                     keyNames.add(((ConfigKey) keyIterator.next()).name);
                 }

                Set keySet = (Set) this.captured;
                // The ALL set is matched by identity and returns true without looking at the
                // snapshot's names.
                if (keySet == KeySets.ALL){
                    return true;
                }else if (keySet == null || !keySet.isEmpty()){
                    Iterator setIterator = keySet.iterator();

                    Object element;
                    do {
                        if (!setIterator.hasNext()) {
                            return false;
                        }

                        element = setIterator.next();
                    } while(keyNames.contains(element));

                    return true;
                }else{
                    return false;
                }
            }
            case 0:{
                ResultKt.throwOnFailure(result);
                CameraState state = (CameraState) this.argument;
                CameraState lastState = (CameraState) this.captured;
                // True only when the argument is a LiveRevision whose revision does not exceed the
                // captured state's revision. For example, revision 3 against a captured 5 gives
                // true, and 6 against 5 gives false.
                return state instanceof LiveRevision && state.revision <= lastState.revision;
            }
            default: {
                ResultKt.throwOnFailure(result);
                try {
                    ((IRemoteInterface) this.argument).updateNotificationParams((NotificationParams) this.captured);
                    return Unit.INSTANCE;
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Cases 0–6 copy captured into the new instance and store obj as its argument. The default
     * case ignores obj and reuses this instance's argument and parameters.
     */
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.which) {
            case 6: {
                ServiceSetupCoroutine serviceInit2 = new ServiceSetupCoroutine(this.captured, completion, 6);
                serviceInit2.argument = obj;
                return serviceInit2;
            }
            case 5: {
                ServiceSetupCoroutine serviceInit1 = new ServiceSetupCoroutine(this.captured, completion, 5);
                serviceInit1.argument = obj;
                return serviceInit1;
            }
            case 4: {
                ServiceSetupCoroutine lifecycleRegister = new ServiceSetupCoroutine(this.captured, completion, 4);
                lifecycleRegister.argument = obj;
                return lifecycleRegister;
            }
            case 3: {
                ServiceSetupCoroutine scopeTask = new ServiceSetupCoroutine(this.captured, completion, 3);
                scopeTask.argument = obj;
                return scopeTask;
            }
            case 2: {
                ServiceSetupCoroutine removeKeys = new ServiceSetupCoroutine(this.captured, completion, 2);
                removeKeys.argument = obj;
                return removeKeys;
            }
            case 1: {
                ServiceSetupCoroutine keysMissing = new ServiceSetupCoroutine(this.captured, completion, 1);
                keysMissing.argument = obj;
                return keysMissing;
            }
            case 0: {
                ServiceSetupCoroutine notNewer = new ServiceSetupCoroutine(this.captured, completion, 0);
                notNewer.argument = obj;
                return notNewer;
            }
            default: {
                return new ServiceSetupCoroutine(this.argument, completion, (NotificationParams) this.captured);
            }
        }
    }

    /**
     * Used only for which 7, where both the remote interface and the parameters are known before
     * invoke is called.
     */
    public ServiceSetupCoroutine(Object argument, Continuation completion, NotificationParams params){
        super(2, completion);
        this.which = 7;
        this.argument = argument;
        this.captured = params;
    }

}
